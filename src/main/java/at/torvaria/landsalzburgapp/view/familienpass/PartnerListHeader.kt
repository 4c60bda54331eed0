/*
 * Header row for a RecyclerView partner list. It holds district and theme selections, a favourites
 * switch, a text search and a partner map, and turns their state into one PartnerFilter handed to
 * the delegate. That filter object is changed in place across events, so each delegate call
 * carries every setting gathered so far. Map taps are turned back into a partner and reported to
 * the same delegate.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.databinding.LayoutPartnerListHeaderBinding
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.filter.Categories
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.filter.Districts
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.filter.PartnerFilter
import org.maplibre.android.MapLibre
import org.maplibre.geojson.Feature
import org.maplibre.geojson.Point

class PartnerListHeader @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), FamilypassMapView.OnMapClickListener {

    private lateinit var binding: LayoutPartnerListHeaderBinding

    // State shared by all listeners below. It is replaced by a fresh instance only on clear;
    // otherwise it is changed in place and passed to the delegate as the same object.
    private var filter = PartnerFilter()
    // Null until setDelegate is called, so earlier events update the filter but notify no one.
    private var delegate: PartnerFilterDelegate? = null

    init {
        // MapLibre has to be initialised before the layout containing the map view is inflated on
        // the next line.
        MapLibre.getInstance(context)

        binding = LayoutPartnerListHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnToggleFilter.setOnClickListener {
            if(binding.layoutFilterSection.visibility == View.VISIBLE){
                binding.layoutFilterSection.visibility = View.GONE
            }else{
                binding.layoutFilterSection.visibility = View.VISIBLE
            }
        }

        // RecyclerView needs its own LayoutParams type on its children; full width with
        // wrap-content height lets the header follow its shown or hidden filter section.
        setLayoutParams(RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT))

        // all districts
        binding.districtSelection.setItems(Districts.getAllDisplayNames().mapIndexed {index, element ->
            DefaultListable(element, index)
        })

        binding.districtSelection.dialogTitle = context.getString(R.string.region)
        binding.districtSelection.selectedTitleResId = R.string.regions

        // Choosing districts only moves focus to the header; the choice reaches the filter when
        // the search button is pressed.
        binding.districtSelection.onItemsSelectedListener = { _, _ ->
            binding.llHeader.requestFocus()
        }

        // all categories
        binding.themeSelection.setItems(Categories.getAllDisplayNames().mapIndexed {index, element ->
            DefaultListable(element, index)
        })

        binding.themeSelection.dialogTitle = context.getString(R.string.theme)
        binding.themeSelection.selectedTitleResId = R.string.themes

        binding.themeSelection.onItemsSelectedListener = { _, _ ->
            binding.llHeader.requestFocus()
        }

        // Unlike the selections, the favourites switch is applied and sent at once.
        binding.switchFavourites.setOnCheckedChangeListener { _, b ->
            this.filter.showFavourites = b
            this.delegate?.filter(this.filter)
        }

        // This is the only place the selected theme and district labels are read into the filter.
        binding.buttonSearch.setOnClickListener {
            binding.llHeader.requestFocus()
            this.filter.categories = binding.themeSelection.getSelectedLabels()
            this.filter.selectedDistricts = binding.districtSelection.getSelectedLabels()

            this.delegate?.filter(this.filter)
        }

        // inject search view filter
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Sends the filter whose searchTerm was already stored by onQueryTextChange; returning
            // false leaves the SearchView's default submit handling in place.
            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.llHeader.requestFocus()
                this@PartnerListHeader.delegate?.filter(this@PartnerListHeader.filter)
                return false
            }

            // Each keystroke stores the term, but the delegate is called only when the text is
            // null or empty, so clearing the field refilters at once while typing waits for a
            // submit.
            override fun onQueryTextChange(newText: String?): Boolean {
                this@PartnerListHeader.filter.searchTerm = newText
                if(newText.isNullOrEmpty()){
                    this@PartnerListHeader.delegate?.filter(this@PartnerListHeader.filter)
                }
                return false
            }

        })

        // Starts over from a default PartnerFilter and resets the search text and both selections
        // before notifying, so the delegate receives the defaults.
        binding.btnClearFilter.setOnClickListener {
            this.filter = PartnerFilter()
            binding.searchView.setQuery("", false)
            binding.searchView.clearFocus()
            binding.districtSelection.reset()
            binding.themeSelection.reset()
            this.delegate?.filter(this.filter)
        }

        // inject map click listener
        binding.familypassMapView.setMapClickListener(this)
    }

    fun setDelegate(delegate: PartnerFilterDelegate) {
        this.delegate = delegate
    }

    fun setNumberOfResults(count: Int) {
        binding.tvResultCount.setText(context.getString(R.string.partner, count.toString()))
    }

    fun updatePartners(partners: List<FamilypassPartner>) {
        binding.familypassMapView.showPartners(partners)
    }

    // Only the first feature at the tap is used and built into a FamilypassPartner; the method
    // returns true even when the list is empty.
    override fun onClickPoint(mapView: FamilypassMapView, feature:List<Feature>, point: Point): Boolean {
        feature.firstOrNull()?.let {
            val partner = FamilypassPartner(it)
            this.delegate?.didSelectPartner(partner)
        }
        return true
    }
}

/*
 * Feeds a RecyclerView from a filtered copy of a mutable partner list, with an optional single
 * header at position 0. updateResource replaces the source list and reapplies the last filter.
 * filter narrows the source by favourites, districts, categories and search words, pushes the new
 * count and list to the header, and notifies the changed ranges. When hasHeader is true every
 * position is shifted by one, so getItemCount, getDataSourceContent and isHeader must agree on
 * that offset. favouriteManager is lateinit and must be assigned before any row binds or a
 * favourites filter runs.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.view.adapter.BaseViewHolder
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.extenstion.lsImageUrl
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.FavouriteManager
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.filter.Districts
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.filter.PartnerFilter

class FamilypassPartnerAdapter(
    private val context: Context,
    private val itemRes: MutableList<FamilypassPartner> = mutableListOf(),
    private val itemClickListener: OnItemClickListener? = null,
    private val headerClickListener: OnHeaderClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PartnerFilterDelegate {

    companion object {
        /**
         * View type marking the header; rows use the base adapter's default view type, which is 0.
         */
        const val HEADER = -999
    }

    /**
     * When true, position 0 is the header and each data index is position minus one; changing it
     * does not notify the RecyclerView by itself.
     */
    var hasHeader = false
    /**
     * Created once and reused; filter also updates it directly, outside the bind cycle.
     */
    private var headerView: PartnerListHeader? = null
    /**
     * Starts as the same list object as itemRes, so changes to itemRes show through until
     * updateResource or filter replaces it.
     */
    private var itemResFiltered: List<FamilypassPartner> = this.itemRes

    lateinit var favouriteManager: FavouriteManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HEADER) {
            // Creates the header view only on the first request and wraps the same instance
            // afterwards.
            if (headerView == null) {
                headerView = PartnerListHeader(parent.context)
            }
            return HeaderViewHolder(headerView!!)
        }

        return ViewHolder(FamilypassPartnerRow(parent.context))
    }

    override fun getItemViewType(position: Int): Int {
        if (isHeader(position)) return HEADER
        return super.getItemViewType(position)
    }

    private fun getDataSourceContent(position: Int): FamilypassPartner {
        // With a header, position 3 maps to itemResFiltered[2].
        return if (hasHeader) {
            itemResFiltered[position - 1]
        } else {
            itemResFiltered[position]
        }
    }

    override fun getItemCount(): Int {
        // For example, 5 filtered partners plus a header give 6 items.
        return if (hasHeader) itemResFiltered.size + 1 else itemResFiltered.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isHeader(position)) {
            (holder as HeaderViewHolder).bind(null)
        } else {
            (holder as ViewHolder).bind(getDataSourceContent(position))
        }
    }

    fun updateResource(itemRes: List<FamilypassPartner>) {
        this.itemRes.clear()
        this.itemRes.addAll(itemRes)
        // Reapplies the last filter if one was set, which compares against the rows shown so far;
        // otherwise shows the full, unfiltered list.
        if (this.partnerFilter!=null) {
            filter(partnerFilter!!)
        } else {
            // Takes a copy so that the next updateResource, which clears itemRes, does not empty
            // the displayed list.
            this.itemResFiltered = this.itemRes.toMutableList()
            notifyDataSetChanged()
        }
    }

    fun isHeader(position: Int): Boolean {
        return position == 0 && hasHeader
    }

    inner class ViewHolder(
        val view: FamilypassPartnerRow
    ) : BaseViewHolder<FamilypassPartner>(view), View.OnClickListener, View.OnLongClickListener {

        override fun onClick(v: View) {
            // The position is NO_POSITION while the holder is being removed or a data change is
            // pending, and looking it up would index out of range.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemClickListener?.onClick(this@FamilypassPartnerAdapter, this@FamilypassPartnerAdapter.getDataSourceContent(adapterPosition), v, adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {
            if (adapterPosition == RecyclerView.NO_POSITION) return false
            itemClickListener?.onLongClick(this@FamilypassPartnerAdapter, this@FamilypassPartnerAdapter.getDataSourceContent(adapterPosition), v, adapterPosition)
            // Returning false leaves the long press unconsumed.
            return false
        }

        override fun bind(item: FamilypassPartner, renderType: Int) {
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)

            view.setTitle(item.kunde)

            view.setAddress(item.strasse + "\n" + item.plz + " " + item.platzierungsort)

            // Uses the logo first, then the first picture if it is non-empty, and otherwise the
            // placeholder, which also replaces an image left on a recycled row.
            if (item.logoUri.isNotEmpty()) {
                view.setLogoImageURI(item.logoUri.lsImageUrl(this@FamilypassPartnerAdapter.context))
            } else if (item.bilderUri.isNotEmpty() && item.bilderUri.firstOrNull()?.isNotEmpty() == true) {
                view.setLogoImageURI(item.bilderUri.first().lsImageUrl(this@FamilypassPartnerAdapter.context))
            } else {
                view.setPlaceHolderImage()
            }
            // Favourites are keyed by knr as a string; both branches are set so a recycled row
            // never keeps the previous row's heart.
            if (favouriteManager.favouritePartners.contains(item.knr.toString())) {
                view.setFavourite()
            } else {
                view.unsetFavourite()
            }

            // Reads the manager at tap time, so repeated taps alternate. It does not rerun filter,
            // so with showFavourites on, an unfavoured row stays visible until the next filter.
            view.setFavouriteAction {
                if (favouriteManager.favouritePartners.contains(item.knr.toString())) {
                    view.unsetFavourite()
                    favouriteManager.removeFromFavourites(item.knr.toString())
                } else {
                    view.setFavourite()
                    favouriteManager.addToFavourites(item.knr.toString())
                }
            }

        }

    }

    inner class HeaderViewHolder(
        val view: PartnerListHeader
    ) : BaseViewHolder<Any?>(view),
        View.OnClickListener,
        View.OnLongClickListener {

        /**
         * Header taps do nothing here; the header reports through the delegate set in bind
         * instead.
         */
        override fun onClick(v: View) {

        }

        override fun onLongClick(v: View): Boolean {
            return false
        }

        override fun bind(item: Any?, renderType: Int) {
            view.setOnLongClickListener(this)
            view.setOnClickListener(this)
            // Lets the header call filter and didSelectPartner on this adapter.
            view.setDelegate(this@FamilypassPartnerAdapter)
            view.setNumberOfResults(itemResFiltered.size)
            view.updatePartners(this@FamilypassPartnerAdapter.itemResFiltered)
        }

    }

    interface OnItemClickListener {
        fun onClick(adapter: FamilypassPartnerAdapter, itemRes: FamilypassPartner, view: View, position: Int)
        /**
         * Has an empty default, so implementers need only onClick.
         */
        fun onLongClick(adapter: FamilypassPartnerAdapter, itemRes: FamilypassPartner, view: View, position: Int) {}
    }

    interface OnHeaderClickListener {
        fun onMapPartnerClick(partner: FamilypassPartner)
    }

    /**
     * Stays null until the first filter call; updateResource reapplies it once set.
     */
    private var partnerFilter: PartnerFilter?=null

    override fun filter(filterObject: PartnerFilter) {
        partnerFilter = filterObject
        // Always starts from the full itemRes, so successive filters replace each other instead of
        // compounding.
        var updatedList = itemRes.toList()
        if (filterObject.showFavourites) {
            updatedList = updatedList.filter {
                favouriteManager.favouritePartners.contains(it.knr.toString())
            }
        }
        if (filterObject.selectedDistricts.isNotEmpty()) {
            updatedList = updatedList.filter {
                // A partner with an empty bezirk counts as UEBERREGIONAL's displayName, so
                // selecting that entry matches it.
                val bezirk = if (it.bezirk.isEmpty()) Districts.UEBERREGIONAL.displayName else it.bezirk
                filterObject.selectedDistricts.contains(bezirk)
            }
        }
        if (filterObject.categories.isNotEmpty()) {
            updatedList = updatedList.filter {
                filterObject.categories.contains(it.rubrik)
            }
        }

        filterObject.searchTerm?.let { searchTermChecked ->
            if (searchTermChecked.isNotBlank()) {
                // "zoo, Salzburg" becomes ["zoo", "Salzburg"]. A partner is kept only if every
                // term appears, ignoring case, in at least one of the seven fields. Input such as
                // ",;" yields no terms and keeps every partner.
                val searchTermsArr = searchTermChecked.split(Regex("[ ,;]+")).filterNot { it.isBlank() }
                updatedList = updatedList.filter { partner ->
                    val ok = searchTermsArr.map { term ->
                        partner.vorteilstext.contains(term, true) || partner.kundenbezeichnung.contains(term, true) || partner.kunde.contains(term, true) || partner.strasse.contains(term, true) || partner.platzierungsort.contains(term, true) || partner.bezirk.contains(term, true) || partner.rubrik.contains(term, true)
                    }
                    !ok.contains(false)
                }
            }
        }

        // Taken before replacement; the notify ranges below are computed from old versus new size.
        val prevItemCount = itemResFiltered.size
        val updatedSize = updatedList.size

        itemResFiltered = updatedList

        // Update header data
        headerView?.let { header ->
            header.setNumberOfResults(updatedSize)
            header.updatePartners(itemResFiltered)
        }

        // Growing from 4 to 7 changes rows 1–4 and inserts 3 at position 5; shrinking from 7 to 4
        // changes rows 1–4 and removes 3 at position 5. Position 0 is never notified because the
        // header was updated directly above.
        if (hasHeader) {
            // Few added results
            if (updatedSize > prevItemCount) {
                notifyItemRangeChanged(1, prevItemCount)
                notifyItemRangeInserted(prevItemCount + 1, updatedSize - prevItemCount)
            }
            // Few deleted results
            else if (updatedSize < prevItemCount) {
                notifyItemRangeChanged(1, updatedSize)
                notifyItemRangeRemoved(updatedSize + 1, prevItemCount - updatedSize)
            }
            // Only some updates
            else {
                notifyItemRangeChanged(1, updatedSize)
            }
        } else {
            // Without a header no ranges are computed, so the whole list is refreshed.
            notifyDataSetChanged()
        }

    }

    override fun didSelectPartner(partner: FamilypassPartner) {
        headerClickListener?.onMapPartnerClick(partner)
    }

}

/*
 * Shows one Familypass partner's details (texts, image, amenity rows, contact buttons, map
 * preview) and its vouchers, which open a bottom-sheet detail panel. The partner travels as its
 * GeoJSON feature: createIntent serializes it with Gson, and onCreate rebuilds the partner from
 * that JSON. onCreate fills the static views synchronously, then requests vouchers by partner.knr
 * and fills the list in the callback. The bottom sheet is wired in a runnable posted to the root
 * view, so mBottomSheetBehavior stays null until that runs and voucher taps before then do not
 * expand the sheet. A dimming overlay follows the sheet's state, and tapping it hides the sheet
 * again.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.databinding.ActivityFamilypassPartnerDetailBinding
import at.torvaria.landsalzburgapp.extenstion.fromHtmlWithBetterBulletPoints
import at.torvaria.landsalzburgapp.extenstion.lsImageUrl
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassVoucherAdapter
import at.torvaria.landsalzburgapp.view.familienpass.MoreInformationItemView
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher.FamilypassVoucherDetailPanelFragment
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher.FamilypassVoucherDetailViewModel
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher.VoucherDisplayMode
import at.torvaria.library.storehouse.ResponseListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import org.maplibre.android.MapLibre
import org.maplibre.android.geometry.LatLng
import org.maplibre.geojson.Feature
import org.maplibre.geojson.Point

/**
 * Detail page for a Familypass partner.
 */
class FamilypassPartnerDetailActivity :
    BaseLKodeinAppCompatActivity<ActivityFamilypassPartnerDetailBinding>(),
    FamilypassVoucherDetailPanelFragment.OnEventListener {

    /**
     * Supplies the voucher list for this partner and the familypass data handed to the detail
     * panel.
     */
    private lateinit var viewModel: FamilypassPartnerDetailViewModel
    /**
     * Not used by this activity itself; it is only forwarded to the detail panel in
     * prepareFragment.
     */
    private lateinit var voucherViewModel: FamilypassVoucherDetailViewModel
    /**
     * Assigned once in onCreate from the intent extra and read by every setup method and click
     * handler.
     */
    private lateinit var partner: FamilypassPartner
    /**
     * Must exist before loadVouchers, because the success callback calls setData on it.
     */
    private lateinit var voucherAdapter: FamilypassVoucherAdapter
    /**
     * Null until the posted setup finds the panel fragment, so every access uses a safe call.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    companion object {
        private const val EXTRA_PARTNER = "extra_partner"

        /**
         * Only partner.feature is put in the extra, so the receiving activity rebuilds the partner
         * from that feature alone.
         */
        fun createIntent(context: Context, partner: FamilypassPartner): Intent {
            return Intent(context, FamilypassPartnerDetailActivity::class.java).apply {
                val gson = Gson()
                val featureJson = gson.toJson(partner.feature)
                putExtra(EXTRA_PARTNER, featureJson)
            }
        }
    }

    override fun inflateBinding(): ActivityFamilypassPartnerDetailBinding {
        return ActivityFamilypassPartnerDetailBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): Toolbar? {
        return binding.includeToolbarActionbar.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // MapLibre must be initialized before any map view is created, so this runs ahead of
        // super.onCreate and the layout work that follows.
        MapLibre.getInstance(this)

        super.onCreate(savedInstanceState)
        setSupportActionBar(getToolbar())
        supportActionBar?.setDisplayShowHomeEnabled(true)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_icon_android_interface_back_black)

        // Toolbar navigation and the home menu item in onOptionsItemSelected both lead back.
        getToolbar()?.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Kodein resolves both view models with this activity as the context.
        viewModel = with(this).instance<FamilypassPartnerDetailViewModel>().value
        voucherViewModel = with(this).instance<FamilypassVoucherDetailViewModel>().value

        // Get partner from intent
        val partnerJson = intent.extras?.getString(EXTRA_PARTNER) ?: ""
        // The JSON must be the feature form that createIntent writes.
        partner = FamilypassPartner(Feature.fromJson(partnerJson))

        // Order matters: setupViews creates voucherAdapter before loadVouchers can deliver data to
        // it.
        setupViews()
        displayPartnerDetails(partner)
        loadVouchers()
    }

    private fun setupViews() {
        // Setup voucher adapter
        voucherAdapter = FamilypassVoucherAdapter(
            this,
            object : FamilypassVoucherAdapter.OnItemClickListener {
                override fun onClick(
                    adapter: FamilypassVoucherAdapter,
                    resItem: FamilypassVoucher,
                    view: View,
                    position: Int
                ) {
                    // Only the tapped voucher is used; the adapter, view and position are ignored.
                    onVoucherClicked(resItem)
                }
            },
            VoucherDisplayMode.PARTNER_DETAIL
        )
        binding.rvVouchers.layoutManager = LinearLayoutManager(this)
        binding.rvVouchers.adapter = voucherAdapter

        // Setup voucher detail panel - post to ensure fragment view is ready
        binding.root.post {
            // If no fragment sits in this container, neither the panel listener nor the bottom
            // sheet is set up, and mBottomSheetBehavior stays null.
            supportFragmentManager.findFragmentById(R.id.fragment_voucher_detail_panel)?.let {
                (it as? FamilypassVoucherDetailPanelFragment)?.setEventListener(this@FamilypassPartnerDetailActivity)
                // requireView needs the fragment's view, hence the post. The sheet starts hidden
                // and cannot be dragged, so only code opens and closes it. skipCollapsed moves it
                // straight between expanded and hidden.
                mBottomSheetBehavior = BottomSheetBehavior.from(it.requireView()).apply {
                    isHideable = true
                    isDraggable = false
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_HIDDEN
                }

                mBottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        getBindingAsync {
                            // Outside the hidden state the overlay is opaque and catches taps,
                            // blocking the page behind the open sheet.
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                binding.linearLayoutOverlay.alpha = 0f
                                binding.linearLayoutOverlay.isClickable = false
                            } else {
                                binding.linearLayoutOverlay.alpha = 1f
                                binding.linearLayoutOverlay.isClickable = true
                            }
                        }
                    }

                    // While the sheet moves, the overlay alpha tracks the slide offset;
                    // onStateChanged then settles it at 0 or 1.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        getBindingAsync {
                            binding.linearLayoutOverlay.alpha = slideOffset
                        }
                    }
                })

                // Non-clickable at first so taps reach the page while the sheet is hidden.
                binding.linearLayoutOverlay.isClickable = false
                binding.linearLayoutOverlay.setOnClickListener {
                    onCloseClick()
                }
            }
        }
    }

    private fun loadVouchers() {
        // Loading and Error are ignored, so after a failure the list keeps whatever visibility it
        // had.
        viewModel.getVouchers(partner.knr) { response ->
            when (response) {
                is ResponseListener.Loading -> {
                }
                is ResponseListener.Success -> {
                    // Any data that is not a list counts as an empty list, which hides the
                    // RecyclerView.
                    val vouchers = when (val data = response.response.data) {
                        is List<*> -> data as List<FamilypassVoucher>
                        else -> emptyList()
                    }

                    getBindingAsync {
                        if (vouchers.isNotEmpty()) {
                            binding.rvVouchers.visibility = View.VISIBLE
                            // The second argument to setData is always null here.
                            voucherAdapter.setData(vouchers, null)
                        } else {
                            binding.rvVouchers.visibility = View.GONE
                        }
                    }
                }
                is ResponseListener.Error -> {
                }
            }
        }
    }

    private fun displayPartnerDetails(partner: FamilypassPartner) {
        // Category/Rubrik
        binding.tvRubrik.text = partner.rubrik

        // Title
        binding.tvTitle.text = partner.kunde

        // Address
        binding.tvAddress.text = "${partner.strasse}\n${partner.plz} ${partner.platzierungsort}"

        // Image: use first entry of bilderUri; otherwise fall back to logoUri, fitted to center
        val imageUri = if (partner.bilderUri.isNotEmpty()) partner.bilderUri.first() else {
            (binding.sdvPartnerImage.hierarchy as GenericDraweeHierarchy).setActualImageScaleType(
                ScalingUtils.ScaleType.FIT_CENTER
            )
            // Only the logo fallback switches to FIT_CENTER. An image from bilderUri keeps the
            // view's configured scale type.
            partner.logoUri
        }
        // With both bilderUri and logoUri empty, the image view is hidden instead of left blank.
        if (imageUri.isNotEmpty()) {
            binding.sdvPartnerImage.setImageURI(imageUri.lsImageUrl(this))
        } else {
            binding.sdvPartnerImage.visibility = View.GONE
        }

        // Advantage text
        binding.tvAdvantageText.movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod makes links inside the HTML advantage text clickable.
        binding.tvAdvantageText.text = partner.vorteilstext.fromHtmlWithBetterBulletPoints()

        // More information section
        setupMoreInformationSection(partner)

        // Action buttons
        setupActionButtons(partner)

        // Map preview
        setupMap(partner)
    }

    private fun setupMoreInformationSection(partner: FamilypassPartner) {
        // Clearing first keeps rows from piling up if this runs again for the same layout.
        binding.llMoreInformation.removeAllViews()

        // Wickeltisch
        if (partner.wickeltisch) {
            // Rows follow the fixed order of these checks. For example, spielplatz and hochstuhl
            // both true give two rows: playground first, then highchair.
            addMoreInformationItem(R.drawable.ic_icon_wickeltisch, getString(R.string.wickeltisch))
        }

        // Spielplatz
        if (partner.spielplatz) {
            addMoreInformationItem(R.drawable.ic_icon_schaukel, getString(R.string.playground))
        }

        // Spielzimmer
        if (partner.spielzimmer) {
            addMoreInformationItem(R.drawable.ic_icon_pferd, getString(R.string.playroom))
        }

        // Kinderspeisekarte
        if (partner.kinderspeisekarte) {
            addMoreInformationItem(R.drawable.ic_icon_besteck, getString(R.string.childrenMenu))
        }

        // Hochstuhl
        if (partner.hochstuhl) {
            addMoreInformationItem(R.drawable.ic_icon_hochstuhl, getString(R.string.highchair))
        }

        // Logo UER
        if (partner.logoUER) {
            addMoreInformationItem(R.drawable.ic_icon_flagge, getString(R.string.logoUERText))
        }
    }

    /**
     * Each row is a fresh MoreInformationItemView added at the end of the container.
     */
    private fun addMoreInformationItem(iconRes: Int, text: String) {
        val itemView = MoreInformationItemView(this).apply {
            setContent(iconRes, text)
        }
        binding.llMoreInformation.addView(itemView)
    }

    /**
     * Phone, email and website each follow one pattern. With an empty value the button is disabled
     * and drawn at half alpha, and the click handler re-checks the value. startActivity failures,
     * such as no app handling the intent, are swallowed, so the tap does nothing.
     */
    private fun setupActionButtons(partner: FamilypassPartner) {
        // Phone
        binding.btnPhone.isEnabled = partner.telefon.isNotEmpty()
        binding.btnPhone.alpha = if (partner.telefon.isNotEmpty()) 1f else 0.5f
        binding.btnPhone.setOnClickListener {
            if (partner.telefon.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call.
                    data = "tel:${partner.telefon}".toUri()
                }
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }

        // Email
        binding.btnEmail.isEnabled = partner.email.isNotEmpty()
        binding.btnEmail.alpha = if (partner.email.isNotEmpty()) 1f else 0.5f
        binding.btnEmail.setOnClickListener {
            if (partner.email.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    // ACTION_SENDTO with a mailto URI targets email apps with the address as
                    // recipient.
                    data = "mailto:${partner.email}".toUri()
                }
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }

        // Website
        binding.btnWebsite.isEnabled = partner.homepage.isNotEmpty()
        binding.btnWebsite.alpha = if (partner.homepage.isNotEmpty()) 1f else 0.5f
        binding.btnWebsite.setOnClickListener {
            if (partner.homepage.isNotEmpty()) {
                val homepage = partner.homepage
                val url = if (homepage.startsWith("http://") || homepage.startsWith("https://")) {
                    homepage
                } else {
                    "https://$homepage"
                }
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }

        // Route planning
        binding.btnRoute.setOnClickListener {
            // The route button is always enabled, even if the address fields are empty.
            val address = "${partner.strasse}, ${partner.plz} ${partner.platzierungsort}"
            // A geo URI with 0,0 and a q parameter asks the map app to search the encoded address
            // instead of using coordinates.
            val uri = "geo:0,0?q=${Uri.encode(address)}".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // Restricting the package to Google Maps makes startActivity fail when that app is
                // missing, which triggers the fallback below.
                setPackage("com.google.android.apps.maps")
            }

            // Google Maps is tried first. If it is not installed, the same URI goes to any app
            // that handles it. If no map app exists at all, the error is swallowed and the tap
            // simply does nothing.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                // Fallback to any map app
                val fallbackIntent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(fallbackIntent)
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun setupMap(partner: FamilypassPartner) {
        // A null geometry or a non-Point geometry fails this check and hides the whole map
        // container.
        if (partner.feature.geometry() is Point) {
            val point = partner.feature.geometry() as Point
            binding.mapView.showPartners(listOf(partner))
            // GeoJSON points store longitude first, while LatLng takes latitude first, so the
            // named accessors are used.
            binding.mapView.setMapCenter(LatLng(point.latitude(), point.longitude()))
        } else {
            binding.mapContainer.visibility = View.GONE
        }
    }

    private fun onVoucherClicked(voucher: FamilypassVoucher) {
        // The panel is filled before the sheet expands, so it opens with the voucher's content
        // already set.
        val fpData = viewModel.getFamilypassData()
        val detailPanel = supportFragmentManager
            .findFragmentById(R.id.fragment_voucher_detail_panel)
                as? FamilypassVoucherDetailPanelFragment
        // If the fragment is missing, nothing is prepared, and the sheet behavior is also null, so
        // the expand below does nothing.
        detailPanel?.prepareFragment(voucher, fpData, null, voucherViewModel)
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCloseClick() {
        // Both the panel's close event and a tap on the overlay end here. Hiding the sheet
        // triggers onStateChanged, which makes the overlay transparent and non-clickable again.
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow leads back, the same as the toolbar navigation listener set in onCreate.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

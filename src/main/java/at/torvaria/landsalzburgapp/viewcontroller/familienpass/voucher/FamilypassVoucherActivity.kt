/*
 * Shows family pass vouchers in a list whose mode comes from the launching intent, and opens a
 * bottom-sheet detail panel for a tapped voucher. loadVouchers and refreshVouchers ask the view
 * model for a pair of vouchers and redeemed vouchers. On success, setModelToView stores both lists
 * and hands the vouchers to the adapter together with the last known user location. After the
 * first successful load the activity checks or requests location permission, and each later
 * location fix re-feeds the adapter with the same vouchers. The flags hasInitialDataLoaded and
 * isLoadingData decide whether a load refetches or only refreshes the location, and whether a fix
 * may update the adapter.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassData
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassRedeemedVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.databinding.ActivityFamilypassVoucherBinding
import at.torvaria.landsalzburgapp.view.SpaceItemDecorator
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassVoucherAdapter
import at.torvaria.library.storehouse.ResponseListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * One instance serves as the listener for voucher item clicks, header clicks and detail panel
 * events, so every screen interaction is routed into the methods below.
 */
class FamilypassVoucherActivity :
    BaseLKodeinAppCompatActivity<ActivityFamilypassVoucherBinding>(),
    FamilypassVoucherAdapter.OnItemClickListener,
    FamilypassVoucherAdapter.OnHeaderClickListener,
    FamilypassVoucherDetailPanelFragment.OnEventListener {

    override fun inflateBinding() = ActivityFamilypassVoucherBinding.inflate(layoutInflater)

    override fun getToolbar() = binding.includeToolbarActionbar.toolbar

    private lateinit var viewModel: FamilypassVoucherViewModel
    private lateinit var detailViewModel: FamilypassVoucherDetailViewModel
    private lateinit var voucherAdapter: FamilypassVoucherAdapter
    /**
     * Read once in onCreate and then used for the adapter and for every view model request, so it
     * stays fixed for the activity's life.
     */
    private var displayMode: VoucherDisplayMode = VoucherDisplayMode.LIST
    /**
     * Stays null until the first non-null fix; setModelToView passes it as it is, so the adapter
     * can receive null before any location is known.
     */
    private var userLocation: Location? = null
    /**
     * Set only by setModelToView; navigateToDetail searches it for the redeemed entry of a tapped
     * voucher.
     */
    private var redeemedVouchers: List<FamilypassRedeemedVoucher> = emptyList()
    private var currentVouchers: List<FamilypassVoucher> = emptyList()
    /**
     * Becomes true only after a full load returns non-null data, and is reset by the error view's
     * retry button; loadVouchers and onResume branch on it.
     */
    private var hasInitialDataLoaded = false
    /**
     * Guarded only by loadVouchers; refreshVouchers leaves it unchanged.
     */
    private var isLoadingData = false
    private var familypassData: FamilypassData? = null

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Stays null until the posted setup finds the panel fragment; every use is null-safe, so a
     * click before then does not move the sheet.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = with(this).instance<FamilypassVoucherViewModel>().value
        detailViewModel = with(this).instance<FamilypassVoucherDetailViewModel>().value
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        setSupportActionBar(binding.includeToolbarActionbar.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_icon_android_interface_back_black)
        binding.includeToolbarActionbar.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // A missing extra, or one that is not a VoucherDisplayMode, falls back to LIST through the
        // safe cast.
        displayMode = intent.getSerializableExtra(EXTRA_DISPLAY_MODE) as? VoucherDisplayMode
            ?: VoucherDisplayMode.LIST

        // Fetched once here and passed unchanged to the detail panel; reloads do not update it.
        familypassData = viewModel.getFamilypassData()

        setupViews()
        setupActivityIndicator()
        loadVouchers()
        // The loading state fires the indicator's state listener, which hides the swipe layout
        // until a result arrives.
        binding.activityIndicator.isLoading()
    }

    /**
     * Registered in a property initializer, so registration happens during construction, as the
     * Activity Result API requires. This launcher is only launched after a successful load. On
     * denial, loadVouchers therefore only re-checks the location and returns, and the list keeps
     * showing without distances.
     */
    private val locationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions: Map<String, Boolean> ->
        when {
            permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true -> {
                requestUserLocation()
            }
            permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true -> {
                requestUserLocation()
            }
            else -> {
                // Berechtigung verweigert - Voucher trotzdem ohne Entfernung anzeigen
                loadVouchers()
            }
        }
    }

    private fun setupViews() {
        voucherAdapter = FamilypassVoucherAdapter(
            context = this,
            itemClickListener = this,
            displayMode = displayMode,
            headerClickListener = this
        )

        binding.recyclerViewVouchers.apply {
            layoutManager = LinearLayoutManager(this@FamilypassVoucherActivity)
            adapter = voucherAdapter
            // Bottom spacing of 8 dp converted to pixels, so a density of 2.75 gives 22 px.
            addItemDecoration(SpaceItemDecorator(0, 0, 0, (8 * resources.displayMetrics.density).toInt()))
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshVouchers()
        }

        // Posting defers the lookup until after layout, so the fragment's view exists for
        // requireView. BottomSheetBehavior.from throws if that view's layout params do not carry a
        // BottomSheetBehavior.
        binding.root.post {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_voucher_detail_panel)
            if (fragment != null) {
                (fragment as? FamilypassVoucherDetailPanelFragment)?.setEventListener(this)

                val bottomSheet = fragment.requireView()
                // With skipCollapsed and dragging disabled, the sheet only switches between hidden
                // and expanded: navigateToDetail opens it and onCloseClick closes it.
                mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
                    isHideable = true
                    isDraggable = false
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_HIDDEN
                }

                // The overlay is fully shown and clickable whenever the sheet is not hidden. Once
                // the sheet is hidden it becomes transparent and non-clickable, so taps reach the
                // list again.
                mBottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        getBindingAsync {
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                binding.linearLayoutOverlay.alpha = 0f
                                binding.linearLayoutOverlay.isClickable = false
                            } else {
                                binding.linearLayoutOverlay.alpha = 1f
                                binding.linearLayoutOverlay.isClickable = true
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        getBindingAsync {
                            binding.linearLayoutOverlay.alpha = slideOffset
                        }
                    }
                })

                binding.linearLayoutOverlay.isClickable = false
                // Tapping the overlay behaves like the panel's close event, including the forced
                // reload.
                binding.linearLayoutOverlay.setOnClickListener {
                    onCloseClick()
                }
            }
        }
    }

    private fun setupActivityIndicator() {
        // The list container is hidden while the indicator shows loading or error, so only one of
        // them is visible at a time.
        binding.activityIndicator.setStateListener(object : ActivityIndicatorFrameLayout.OnStateListener {
            override fun onStateError() {
                getBindingAsync {
                    binding.swipeRefreshLayout.visibility = View.GONE
                }
            }
            override fun onStateLoading() {
                getBindingAsync {
                    binding.swipeRefreshLayout.visibility = View.GONE
                }
            }
            override fun onStateDone() {
                getBindingAsync {
                    binding.swipeRefreshLayout.visibility = View.VISIBLE
                }
            }
        })

        binding.activityIndicator.setUpErrorView(
            ActivityIndicatorFrameLayout.ErrorConfig.WithErrorButton(getString(R.string.refresh)) {
                // Clearing the flag and the cached list makes the following loadVouchers do a real
                // fetch instead of only a location refresh.
                hasInitialDataLoaded = false
                currentVouchers = emptyList()
                loadVouchers()

                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED) {
                    requestUserLocation()
                }
            }
        )
    }

    /**
     * Without force, once data has loaded this only refreshes the location and returns; onResume
     * and the permission denial path rely on that. onCloseClick passes force to refetch.
     */
    private fun loadVouchers(force: Boolean = false) {
        if (hasInitialDataLoaded && !force) {
            requestUserLocation()
            return
        }

        isLoadingData = true

        viewModel.getFamilypassVoucherWithPartners(displayMode) { response ->
            when (response) {
                is ResponseListener.Loading -> {
                    getBindingAsync {
                        // During pull-to-refresh the swipe spinner already shows progress, so the
                        // full-screen indicator would only hide the list.
                        if (!binding.swipeRefreshLayout.isRefreshing) {
                            binding.activityIndicator.isLoading()
                        }
                    }
                }
                is ResponseListener.Success -> {
                    getBindingAsync {
                        binding.swipeRefreshLayout.isRefreshing = false
                        // The data is a Pair: first holds the vouchers and second holds the
                        // redeemed vouchers.
                        val data = response.response.data

                        if (data != null) {
                            // Daten in separate Listen aufteilen
                            val vouchers = data.first
                            val redeemedVouchers = data.second

                            setModelToView(vouchers, redeemedVouchers)
                            binding.activityIndicator.isDone()

                            hasInitialDataLoaded = true
                            isLoadingData = false

                            // Permission handling starts only after the list has loaded, so any
                            // prompt appears over existing content.
                            setupLocationManagerIfNeeded()
                        } else {
                            // A success without data is shown as the generic load error.
                            binding.activityIndicator.isError(R.string.generalLoadDataErrorInfo)
                            isLoadingData = false
                        }
                    }
                }
                is ResponseListener.Error -> {
                    getBindingAsync {
                        binding.swipeRefreshLayout.isRefreshing = false
                        binding.activityIndicator.isError(
                            response.response.errorMessage ?: R.string.generalLoadDataErrorInfo
                        )
                        isLoadingData = false
                    }
                }
            }
        }
    }

    /**
     * Unlike loadVouchers, this changes neither flag and does not start location handling; the
     * adapter gets whatever userLocation is already stored.
     */
    private fun refreshVouchers() {
        viewModel.refreshFamilypassVoucherWithPartners(displayMode) { response ->
            when (response) {
                is ResponseListener.Loading -> {
                    // Pull-to-refresh hat eigenen loading indicator
                }
                is ResponseListener.Success -> {
                    getBindingAsync {
                        binding.swipeRefreshLayout.isRefreshing = false
                        val data = response.response.data

                        if (data != null) {
                            // Daten in separate Listen aufteilen
                            val vouchers = data.first
                            val redeemedVouchers = data.second

                            setModelToView(vouchers, redeemedVouchers)
                            binding.activityIndicator.isDone()
                        } else {
                            binding.activityIndicator.isError(R.string.generalLoadDataErrorInfo)
                        }
                    }
                }
                is ResponseListener.Error -> {
                    getBindingAsync {
                        binding.swipeRefreshLayout.isRefreshing = false
                        binding.activityIndicator.isError(
                            response.response.errorMessage ?: R.string.generalLoadDataErrorInfo
                        )
                    }
                }
            }
        }
    }

    private fun setModelToView(
        vouchers: List<FamilypassVoucher>,
        redeemedVouchers: List<FamilypassRedeemedVoucher>
    ) {
        // Storing the lists lets a later location fix re-feed the adapter, and lets detail lookups
        // use the same data that is shown.
        currentVouchers = vouchers
        this.redeemedVouchers = redeemedVouchers

        // Pass user location to adapter for distance calculation
        voucherAdapter.setData(vouchers, userLocation)
    }

    private fun setupLocationManagerIfNeeded() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            requestUserLocation()
        } else {
            // Berechtigung anfragen
            locationPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    private fun requestUserLocation() {
        // Only the fine permission is checked here; without it the method returns before any
        // location request.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // This is a one-shot request at balanced-power priority. The token source is never
        // cancelled here, so the request runs until the task completes.
        val cancellationTokenSource = CancellationTokenSource()
        val locationTask = fusedLocationClient.getCurrentLocation(
            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            cancellationTokenSource.token
        )

        locationTask.addOnSuccessListener { location: Location? ->
            if (location != null) {
                userLocation = location

                // The adapter is updated only when a load has finished and the list is non-empty.
                // Otherwise the fix is just stored. For example, a fix arriving during a forced
                // reload sees isLoadingData as true, so it is kept and then applied by the next
                // setModelToView.
                if (hasInitialDataLoaded && !isLoadingData && currentVouchers.isNotEmpty()) {
                    voucherAdapter.setData(currentVouchers, location)
                }
            }
        }
    }

    private fun navigateToDetail(voucher: FamilypassVoucher) {
        // Matches voucher_id against the voucher's id; the first match wins, and the result is
        // null for a voucher that has not been redeemed.
        val redeemed = redeemedVouchers.firstOrNull { it.voucher_id == voucher.id }

        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_voucher_detail_panel)

        (fragment as? FamilypassVoucherDetailPanelFragment)
            ?.prepareFragment(voucher, familypassData, redeemed, detailViewModel)
        // The sheet expands even when the fragment is not the panel type and preparation was
        // skipped.
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onResume() {
        // On return to the screen either the first load is retried or the location is refreshed
        // when permission is granted, without prompting again.
        super.onResume()
        if (!hasInitialDataLoaded) {
            loadVouchers()
        } else {
            requestUserLocation()
        }
    }

    override fun onClick(adapter: FamilypassVoucherAdapter, resItem: FamilypassVoucher, view: View, position: Int) {
        navigateToDetail(resItem)
    }

    override fun onRedeemedVouchersClick() {
        // Opens a new instance in REDEEMED mode instead of switching this one.
        startActivity(createIntent(this, VoucherDisplayMode.REDEEMED))
    }

    override fun onBackToVouchersClick() {
        onBackPressed()
    }

    override fun onCloseClick() {
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // The forced fetch bypasses the hasInitialDataLoaded check, so both lists are reloaded
        // after every close of the panel.
        loadVouchers(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button is handled here as well as by the toolbar's navigation listener set in
        // onCreate.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The same key is used to write the extra in createIntent and to read it in onCreate.
         */
        private const val EXTRA_DISPLAY_MODE = "extra_display_mode"

        fun createIntent(context: Context, displayMode: VoucherDisplayMode = VoucherDisplayMode.LIST) =
            Intent(context, FamilypassVoucherActivity::class.java).apply {
                putExtra(EXTRA_DISPLAY_MODE, displayMode)
            }
    }
}

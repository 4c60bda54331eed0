/*
 * Shows the family-pass partner list and opens a partner's detail screen when a row is tapped or a
 * map partner is clicked. onCreate sets up the toolbar, loading indicator, adapter and
 * pull-to-refresh, puts the indicator into its loading state and asks for location permission.
 * onResume then loads partners through the view model, so the list reloads every time the screen
 * comes back to the foreground. Every load path ends in setModelToView, which replaces the
 * adapter's items. The adapter uses this activity as its FavouriteManager, so favourite toggles
 * read and write a preference-backed set of partner ids.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.databinding.ActivityFamilypassPartnerBinding
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassPartnerAdapter
import at.torvaria.library.storehouse.ResponseListener

class FamilypassPartnerActivity : BaseLKodeinAppCompatActivity<ActivityFamilypassPartnerBinding>(),
    FamilypassPartnerAdapter.OnItemClickListener, FamilypassPartnerAdapter.OnHeaderClickListener,
    FavouriteManager {

    private lateinit var viewModel: FamilypassPartnerViewModel
    private lateinit var adapter: FamilypassPartnerAdapter

    override fun inflateBinding(): ActivityFamilypassPartnerBinding {
        return ActivityFamilypassPartnerBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): Toolbar {
        return binding.includeToolbarActionbar.toolbar
    }

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, FamilypassPartnerActivity::class.java)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved through Kodein with this activity as the argument. It must be assigned before
        // onResume calls loadPartners, or the lateinit access throws.
        viewModel = with(this).instance<FamilypassPartnerViewModel>().value
        setSupportActionBar(binding.includeToolbarActionbar.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_icon_android_interface_back_black)
        // The toolbar's up arrow goes through the back dispatcher, so registered back callbacks
        // still run.
        binding.includeToolbarActionbar.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        setupActivityIndicator()
        setupAdapter()
        setupSwipeRefresh()

        // Starts in the loading state; the first load in onResume moves it to done or error.
        binding.activityIndicator.isLoading()

        requestLocationPermission()
    }

    override fun onResume() {
        super.onResume()
        loadPartners()
    }

    /**
     * The state listener keeps the pull-to-refresh container visible only in the done state, so
     * the list is hidden while loading or while an error is shown.
     */
    private fun setupActivityIndicator() {
        binding.activityIndicator.setStateListener(object :
            ActivityIndicatorFrameLayout.OnStateListener {
            override fun onStateError() {
                getBindingAsync { binding.swipeRefresh.isVisible = false }
            }

            override fun onStateLoading() {
                getBindingAsync { binding.swipeRefresh.isVisible = false }
            }

            override fun onStateDone() {
                getBindingAsync { binding.swipeRefresh.isVisible = true }
            }

        })
        // The error view's refresh button calls onClickRefreshPartners with an ErrorManager that
        // drives the indicator for that retry.
        binding.activityIndicator.setUpErrorView(
            ActivityIndicatorFrameLayout.ErrorConfig.WithErrorButton(
                getString(R.string.refresh),
                ::onClickRefreshPartners
            )
        )
    }

    /**
     * Maps each refresh response onto the indicator. Loading shows loading; an error shows the
     * response's message or the generic load error; success shows done once data is set. A success
     * without data also counts as an error.
     */
    private fun onClickRefreshPartners(errorManager: ActivityIndicatorFrameLayout.ErrorManager) {
        viewModel.refreshPartners { response ->
            when (response) {
                is ResponseListener.Loading -> errorManager.isLoading()
                is ResponseListener.Error -> errorManager.isError(
                    response.response.errorMessage ?: R.string.generalLoadDataErrorInfo
                )
                is ResponseListener.Success -> getBindingAsync {
                    if (response.response.data != null) {
                        setModelToView(response.response.data!!)
                        errorManager.isDone()
                    } else {
                        errorManager.isError(R.string.generalLoadDataErrorInfo)
                    }
                }
            }
        }
    }

    private fun setupAdapter() {
        adapter = FamilypassPartnerAdapter(
            this@FamilypassPartnerActivity, arrayListOf(), this, this
        )
        adapter.hasHeader = true
        // Lets the adapter read and change favourites through this activity's preference-backed
        // set.
        adapter.favouriteManager = this
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            // Unlike the error-button path, this one never touches the indicator; it only drives
            // the swipe spinner.
            viewModel.refreshPartners { responseListener ->
                binding.swipeRefresh.isRefreshing = true
                when (responseListener) {
                    is ResponseListener.Success -> {
                        // A success without data leaves the current list unchanged but still stops
                        // the spinner.
                        if (responseListener.response.data != null) {
                            setModelToView(responseListener.response.data!!)
                        }
                        binding.swipeRefresh.isRefreshing = false
                    }
                    is ResponseListener.Loading -> {
                        // do nothing
                    }
                    else -> {
                        // Errors only stop the spinner; no message is shown.
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
    }

    /**
     * Runs on every onResume. Loading is ignored because onCreate already put the indicator into
     * its loading state.
     */
    private fun loadPartners() {
        viewModel.getPartners { responseListener ->
            when (responseListener) {
                is ResponseListener.Loading -> {
                }
                is ResponseListener.Error ->
                    getBindingAsync {
                        binding.activityIndicator.isError(
                            responseListener.response.errorMessage ?: R.string.generalLoadDataErrorInfo
                        )
                    }
                is ResponseListener.Success -> {
                    getBindingAsync {
                        if (responseListener.response.data != null) {
                            setModelToView(responseListener.response.data!!)
                            binding.activityIndicator.isDone()
                        } else {
                            binding.activityIndicator.isError(R.string.generalLoadDataErrorInfo)
                        }
                    }
                }
            }
        }
    }


    /**
     * toMutableList copies the list, so the adapter gets its own mutable list rather than the
     * caller's.
     */
    private fun setModelToView(partners: List<FamilypassPartner>) {
        adapter.updateResource(partners.toMutableList())
    }

    override fun onClick(
        adapter: FamilypassPartnerAdapter, itemRes: FamilypassPartner, view: View, position: Int
    ) {
        val intent = FamilypassPartnerDetailActivity.createIntent(this, itemRes)
        startActivity(intent)
    }

    /**
     * Each read and write goes straight to the shared-preference singleton; nothing is cached in
     * the activity.
     */
    override var favouritePartners: Set<String>
        get() = ConfSharedPreferenceDao.singleton().favouritePartners
        set(value) {
            ConfSharedPreferenceDao.singleton().favouritePartners = value
        }

    override fun addToFavourites(id: String) {
        // Copies the stored set, adds the id and writes the whole set back. For example, adding
        // "b" to {"a"} stores {"a","b"}, and adding an id that is already there stores the same
        // set again.
        val set = mutableSetOf<String>()
        set.addAll(favouritePartners)
        set.add(id)
        favouritePartners = set
    }

    override fun removeFromFavourites(id: String) {
        // Uses the same copy-and-write-back pattern; removing an id that is not stored writes back
        // an unchanged set.
        val set = mutableSetOf<String>()
        set.addAll(favouritePartners)
        set.remove(id)
        favouritePartners = set
    }

    /**
     * Opens the same detail screen as a row tap.
     */
    override fun onMapPartnerClick(partner: FamilypassPartner) {
        startActivity(FamilypassPartnerDetailActivity.createIntent(this, partner))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Handles the home item by going back, matching the toolbar navigation listener.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. The empty callback means the grant result is not acted on
     * here.
     */
    private val locationPermissionRequest =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { }

    private fun requestLocationPermission() {
        // Requests both fine and coarse location only when fine location is not granted. If only
        // coarse was granted, the request repeats on the next onCreate.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            locationPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

}

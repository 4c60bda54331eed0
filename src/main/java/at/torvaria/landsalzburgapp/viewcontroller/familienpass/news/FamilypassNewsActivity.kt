/*
 * Shows a pull-to-refresh list of family pass news and opens a detail screen when an item is
 * tapped. The view model comes from Kodein, and its callbacks report Loading, Error or Success.
 * Those responses drive an ActivityIndicatorFrameLayout, whose state listener hides the swipe
 * layout while loading or in error and shows it once done. Fresh data can come from the initial
 * load, a swipe, or the error view's button, and the last two both use refreshNews.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassNews
import at.torvaria.landsalzburgapp.databinding.ActivityFamilypassNewsBinding
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassNewsAdapter
import at.torvaria.library.storehouse.ResponseListener

import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Implementing the adapter's click listener lets the adapter send item taps back to this activity.
 */
class FamilypassNewsActivity :
    BaseLKodeinAppCompatActivity<ActivityFamilypassNewsBinding>(),
    FamilypassNewsAdapter.OnItemClickListener {

    private lateinit var newsAdapter: FamilypassNewsAdapter
    private lateinit var viewModel: FamilypassNewsViewModel

    override fun inflateBinding(): ActivityFamilypassNewsBinding {
        return ActivityFamilypassNewsBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): Toolbar? {
        return binding.includeToolbarActionbar.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be assigned before loadNews runs, since loadNews uses the lateinit viewModel.
        viewModel = with(this).instance<FamilypassNewsViewModel>().value

        val toolbar = binding.includeToolbarActionbar.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_icon_android_interface_back_black)
        }
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Order matters: the adapter must exist before any Success result calls setModelToView,
        // and the state listener must be registered before the indicator changes state.
        setupViews()
        setupActivityIndicator()
        loadNews()

        // Puts the indicator into loading, which through onStateLoading hides the list until a
        // result arrives.
        binding.activityIndicator.isLoading()
    }

    private fun setupViews() {
        // News
        newsAdapter = FamilypassNewsAdapter(this, this)
        binding.recyclerViewNews.apply {
            layoutManager = LinearLayoutManager(this@FamilypassNewsActivity)
            adapter = newsAdapter
        }
        // A swipe calls refreshNews rather than loadNews, so the view model's refresh path is
        // used.
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshNews()
        }
    }

    private fun setupActivityIndicator() {
        binding.activityIndicator.setStateListener(object :
            ActivityIndicatorFrameLayout.OnStateListener {
            // The info state keeps the default handling and does not change list visibility.
            override fun onStateInfo() {
                super.onStateInfo()
            }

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
            ActivityIndicatorFrameLayout.ErrorConfig.WithErrorButton(
                getString(R.string.refresh)
            ) {
                refreshNews()
            }
        )
    }

    private fun loadNews() {
        viewModel.getFamilypassNews { response ->
            when (response) {
                is ResponseListener.Loading -> {
                    // Show loading indicator
                    getBindingAsync {
                        // During a swipe refresh the swipe spinner already shows progress, so the
                        // full-screen loading state is skipped; entering it would also hide the
                        // swipe layout in the middle of the gesture.
                        if (!binding.swipeRefreshLayout.isRefreshing) {
                            binding.activityIndicator.isLoading()
                        }
                    }
                }
                is ResponseListener.Error -> {
                    // Show error view
                    getBindingAsync {
                        binding.swipeRefreshLayout.isRefreshing = false
                        // Uses the generic load-error text when the response carries no message.
                        binding.activityIndicator.isError(
                            response.response.errorMessage
                                ?: R.string.generalLoadDataErrorInfo
                        )
                    }
                }
                is ResponseListener.Success -> {
                    getBindingAsync {
                        binding.swipeRefreshLayout.isRefreshing = false
                        val newsList = response.response.data
                        // A null list is treated as an error, while an empty list counts as
                        // success and shows an empty list.
                        if (newsList != null) {
                            setModelToView(newsList)
                            // Show content
                            binding.activityIndicator.isDone()
                        } else {
                            binding.activityIndicator.isError(R.string.generalLoadDataErrorInfo)
                        }
                    }
                }
            }
        }
    }

    private fun refreshNews() {
        // Loading is ignored here, so a refresh started from the error button leaves the error
        // view up until Error or Success arrives.
        viewModel.refreshFamilypassNews { response ->
            when (response) {
                is ResponseListener.Loading -> {
                }
                is ResponseListener.Error -> {
                    // Show error view
                    getBindingAsync {
                        binding.swipeRefreshLayout.isRefreshing = false
                        binding.activityIndicator.isError(
                            response.response.errorMessage
                                ?: R.string.generalLoadDataErrorInfo
                        )
                    }
                }
                is ResponseListener.Success -> {
                    getBindingAsync {
                        binding.swipeRefreshLayout.isRefreshing = false
                        val newsList = response.response.data
                        if (newsList != null) {
                            setModelToView(newsList)
                            // Show content
                            binding.activityIndicator.isDone()
                        } else {
                            binding.activityIndicator.isError(R.string.generalLoadDataErrorInfo)
                        }
                    }
                }
            }
        }
    }

    private fun setModelToView(newsList: List<FamilypassNews>) {
        // Hands the complete news list to the adapter, and this is the only place the adapter's
        // items are set.
        newsAdapter.updateContent(newsList, true)
    }

    private fun navigateToDetail(news: FamilypassNews) {
        startActivity(FamilypassNewsDetailActivity.createIntent(this@FamilypassNewsActivity, news))
    }

    /**
     * Only the tapped item is used; the view and position are ignored.
     */
    override fun onClick(adapter: FamilypassNewsAdapter, resItem: FamilypassNews, view: View, position: Int) {
        navigateToDetail(resItem)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val viewId = item.itemId
        if (viewId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The news list needs no extras, so the Intent carries only the target class.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, FamilypassNewsActivity::class.java)
        }
    }
}

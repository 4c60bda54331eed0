/*
 * Shows an archive of push notification messages loaded through a view model, and stores the
 * newest message creation time in shared preferences. onCreate resolves the view model, sets up
 * the toolbar, adapter and RecyclerView, then starts a load whose callback moves an
 * ActivityIndicatorFrameLayout into a done, info or error state. The indicator's state listener
 * then enables pull-to-refresh and shows the list only in the done state. The refresh buttons on
 * the error and info views, and the pull-to-refresh gesture, repeat the same load with their own
 * state reporting. Tapping a row opens its link with an ACTION_VIEW intent when the link parses to
 * a URI.
 */
package at.torvaria.landsalzburgapp.viewcontroller.pushnotificatinarchive

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.extenstion.parseToUriOrNull
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.databinding.ActivityPushnotificationarchiveBinding
import at.torvaria.landsalzburgapp.view.pushnotificationarchive.PushNotificationArchiveListAdapter
import at.torvaria.landsalzburgapp.view.pushnotificationarchive.StandardDeviderItemDecorator
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import java.util.Collections

/**
 * Implements the adapter's item click listener, so row taps come back to onClick below.
 */
class PushNotificationArchiveActivity : BaseLKodeinAppCompatActivity<ActivityPushnotificationarchiveBinding>(), PushNotificationArchiveListAdapter.OnItemClickListener {

    override fun inflateBinding(): ActivityPushnotificationarchiveBinding = ActivityPushnotificationarchiveBinding.inflate(layoutInflater)

    /**
     * Assigned at the start of onCreate, before the adapter and every load callback read it.
     */
    private lateinit var viewModel: PushNotificationArchiveViewModel
    private lateinit var adapter: PushNotificationArchiveListAdapter
    /**
     * Holds lastPushNotification, which the load callbacks only ever raise to a newer creation
     * time and never lower.
     */
    private val pref = ConfSharedPreferenceDao.singleton()

    override fun getToolbar(): Toolbar = binding.includeToolbarActionbar.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resolved from Kodein with this activity as the argument, and read through value right
        // away so the adapter setup below can query it.
        viewModel = with(this).instance<PushNotificationArchiveViewModel>().value

        setSupportActionBar(getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The topic list from the view model is set as the adapter's mapping before any message is
        // loaded.
        adapter = PushNotificationArchiveListAdapter(this, this).also {
            it.setMapping(viewModel.getTopicList())
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@PushNotificationArchiveActivity)
            this.adapter = this@PushNotificationArchiveActivity.adapter
            // The divider drawable is asserted non-null, so a missing resource throws here instead
            // of silently leaving the list without dividers.
            ContextCompat.getDrawable(this.context, R.drawable.divider)!!.let { drawable ->
                val deviderItemDecorator = StandardDeviderItemDecorator(drawable)
                addItemDecoration(deviderItemDecorator)
            }
        }


        // Starts the first load. Loading is ignored here because the indicator is put into its
        // loading state directly further down. An Error shows the response's message, or the
        // generic load error text when it has none.
        viewModel.getMessages { resp ->
            when (resp) {
                is ResponseListener.Loading -> {
                    // Nothing to do while loading
                }
                is ResponseListener.Error -> {
                    getBindingAsync {
                        binding.activityIndicator.isError(resp.response.errorMessage
                                ?: R.string.generalLoadDataErrorInfo)
                    }
                }
                is ResponseListener.Success -> {
                    getBindingAsync {
                        // Handle successful call
                        if (!resp.response.data.isNullOrEmpty()) {
                            // A non-empty list is shown with its network flag, then the newest
                            // creation time is recorded and the indicator is marked done.
                            setModelToView(resp.response.data!!, resp.response.isNetworkResponse())

                            // The list is known to be non-empty at this point, so max has an
                            // element to return. The preference only moves forward: with times 5,
                            // 9 and 7 and a stored value of 8, 9 is written, while a stored value
                            // of 10 stays unchanged.
                            val lastCreationTime = Collections.max(resp.response.data!!.map { it.creationTime })
                            if (lastCreationTime != null && lastCreationTime > pref.lastPushNotification) {
                                pref.lastPushNotification = lastCreationTime
                            }

                            binding.activityIndicator.isDone()
                        } else {
                            // This branch is reached when data is either null or empty. An empty
                            // list is still passed to the adapter so that old rows are replaced,
                            // and an info message is shown. Null data counts as an error even
                            // though the response succeeded.
                            if (resp.response.data?.isEmpty() == true) {
                                setModelToView(resp.response.data!!, resp.response.isNetworkResponse())
                                binding.activityIndicator.isInfo(R.string.emptyPushNotfificationInfo)
                            } else {
                                binding.activityIndicator.isError(resp.response.errorMessage
                                        ?: R.string.generalLoadDataErrorInfo)
                            }
                        }
                    }
                }
            }
        }

        // Loading, info and error all disable pull-to-refresh and hide the list so the indicator's
        // own view is shown. Only done brings the list back and allows refreshing.
        binding.activityIndicator.setStateListener(object : ActivityIndicatorFrameLayout.OnStateListener {
            override fun onStateError() = getBindingAsync {
                binding.pullToRefresh.isEnabled = false
                binding.recyclerView.visibility = View.GONE
            }

            override fun onStateInfo() = getBindingAsync {
                binding.pullToRefresh.isEnabled = false
                binding.recyclerView.visibility = View.GONE
            }

            override fun onStateLoading() = getBindingAsync {
                binding.pullToRefresh.isEnabled = false
                binding.recyclerView.visibility = View.GONE
            }

            override fun onStateDone() = getBindingAsync {
                binding.pullToRefresh.isEnabled = true
                binding.recyclerView.visibility = View.VISIBLE
            }
        })
        // Called after the listener is registered, so this first state change already hides the
        // list and disables pull-to-refresh.
        binding.activityIndicator.isLoading()

        // The error view's refresh button reloads the messages. Results are reported through the
        // errManager the button receives rather than through binding.activityIndicator, but the
        // three success cases match the first load.
        binding.activityIndicator.setUpErrorView(ActivityIndicatorFrameLayout.ErrorConfig.WithErrorButton(getString(R.string.refresh)) { errManager ->
            viewModel.getMessages { resp ->
                when {
                    resp is ResponseListener.Loading -> {
                        // Nothing to do while loading
                    }
                    resp is ResponseListener.Error -> {
                        // The same fallback applies: the response's message if present, otherwise
                        // the generic load error text.
                        errManager.isError(resp.response.errorMessage ?: R.string.generalLoadDataErrorInfo)
                    }
                    resp is ResponseListener.Success -> {
                        // Handle successful call
                        if (!resp.response.data.isNullOrEmpty()) {
                            setModelToView(resp.response.data!!, resp.response.isNetworkResponse())

                            val lastCreationTime = Collections.max(resp.response.data!!.map { it.creationTime })
                            if (lastCreationTime != null && lastCreationTime > pref.lastPushNotification) {
                                pref.lastPushNotification = lastCreationTime
                            }

                            errManager.isDone()
                        } else {
                            if (resp.response.data?.isEmpty() == true) {
                                setModelToView(resp.response.data!!, resp.response.isNetworkResponse())
                                errManager.isInfo(R.string.emptyPushNotfificationInfo)
                            } else {
                                errManager.isError(resp.response.errorMessage ?: R.string.generalLoadDataErrorInfo)
                            }
                        }
                    }
                }
            }
        })

        // The info view's refresh button, shown after an empty result, reloads in the same way and
        // reports through infoManager.
        binding.activityIndicator.setUpInfoView(ActivityIndicatorFrameLayout.InfoConfig.WithInfoButton(getString(R.string.refresh)) { infoManager ->
            viewModel.getMessages { resp ->
                when {
                    resp is ResponseListener.Loading -> {
                        // Nothing to do while loading
                    }
                    resp is ResponseListener.Error -> {
                        infoManager.isError(resp.response.errorMessage ?: R.string.generalLoadDataErrorInfo)
                    }
                    resp is ResponseListener.Success -> {
                        // Handle successful call
                        if (!resp.response.data.isNullOrEmpty()) {
                            setModelToView(resp.response.data!!, resp.response.isNetworkResponse())

                            val lastCreationTime = Collections.max(resp.response.data!!.map { it.creationTime })
                            if (lastCreationTime != null && lastCreationTime > pref.lastPushNotification) {
                                pref.lastPushNotification = lastCreationTime
                            }

                            infoManager.isDone()
                        } else {
                            if (resp.response.data?.isEmpty() == true) {
                                setModelToView(resp.response.data!!, resp.response.isNetworkResponse())
                                infoManager.isInfo(R.string.emptyPushNotfificationInfo)
                            } else {
                                infoManager.isError(resp.response.errorMessage ?: R.string.generalLoadDataErrorInfo)
                            }
                        }
                    }
                }
            }
        })

        // A pull gesture reloads the messages. Loading shows the refresh spinner, and every
        // outcome after that clears the spinner as well as updating the indicator.
        binding.pullToRefresh.setOnRefreshListener {
            viewModel.getMessages { resp ->
                when (resp) {
                    is ResponseListener.Loading -> {
                        // This is the only load path that reacts to Loading, because here the
                        // indicator stays in its done state while the spinner shows progress.
                        binding.pullToRefresh.setRefreshing(true)
                    }
                    is ResponseListener.Error -> {
                        getBindingAsync {
                            binding.activityIndicator.isError(resp.response.errorMessage
                                    ?: R.string.generalLoadDataErrorInfo)
                            // The spinner is cleared after the error state is set, since the error
                            // state disables pull-to-refresh through the listener.
                            binding.pullToRefresh.setRefreshing(false)
                        }
                    }
                    is ResponseListener.Success -> {
                        getBindingAsync {
                            // Handle successful call
                            if (!resp.response.data.isNullOrEmpty()) {
                                setModelToView(resp.response.data!!, resp.response.isNetworkResponse())

                                val lastCreationTime = Collections.max(resp.response.data!!.map { it.creationTime })
                                if (lastCreationTime != null && lastCreationTime > pref.lastPushNotification) {
                                    pref.lastPushNotification = lastCreationTime
                                }

                                binding.activityIndicator.isDone()
                                // The spinner is stopped in each of the three success outcomes
                                // separately, so none of them leaves it spinning.
                                binding.pullToRefresh.setRefreshing(false)
                            } else {
                                if (resp.response.data?.isEmpty() == true) {
                                    setModelToView(resp.response.data!!, resp.response.isNetworkResponse())
                                    binding.activityIndicator.isInfo(R.string.emptyPushNotfificationInfo)
                                    binding.pullToRefresh.setRefreshing(false)
                                } else {
                                    binding.activityIndicator.isError(resp.response.errorMessage ?: R.string.generalLoadDataErrorInfo)
                                    binding.pullToRefresh.setRefreshing(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * The list and the flag saying whether it came from the network are passed to the adapter
     * unchanged.
     */
    private fun setModelToView(model: ArrayList<PushNotificationMessage>, isFromNetwork: Boolean) {
        adapter.updateContent(model, isFromNetwork)
    }

    override fun onClick(adapter: PushNotificationArchiveListAdapter, resItem: PushNotificationMessage, view: View, position: Int) {
        // A null link, or one that does not parse, yields a null uri, and the tap then does
        // nothing.
        val uri = resItem.link?.parseToUriOrNull()

        uri?.let {
            // ACTION_VIEW lets whatever app handles the URI open the link.
            val intent = Intent(Intent.ACTION_VIEW, it)

            startActivity(intent)
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's Up arrow behaves like Back, and returning true marks the navigation as
        // handled.
        onBackPressed()
        return true
    }

    override fun onResume() {
        // Only calls the base class; the archive is not reloaded on resume.
        super.onResume()
    }

    override fun onDestroy() {
        // Only calls the base class; the activity releases nothing of its own here.
        super.onDestroy()
    }
}

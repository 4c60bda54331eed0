/*
 * Shows a searchable list of road webcams with favourites sorted first, and a toolbar icon that
 * reflects unread push notifications. In onViewCreated the fragment builds a RoadWebcamListAdapter
 * that calls back into it for clicks, filtering, sorting and favourite lookup. It then asks the
 * view model for webcams and messages. The first load, pull-to-refresh and the error view's retry
 * button each send the same pair of requests. Webcam results reach the adapter through
 * setModelToView and set the activity indicator's state. Message results set newPushNotifications
 * and invalidate the options menu, so onCreateOptionsMenu redraws the icon.
 */
package at.torvaria.landsalzburgapp.viewcontroller.webcam

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinSupportFragment
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.dao.model.RoadWebcam
import at.torvaria.landsalzburgapp.databinding.FragmentRoadwebcamBinding
import at.torvaria.landsalzburgapp.view.start.DefaultDividerItemDecorator
import at.torvaria.landsalzburgapp.view.webcam.RoadWebcamListAdapter
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationActivity
import at.torvaria.library.storehouse.ResponseListener

import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import java.util.Collections

/**
 * Lists the road webcams with search and favourites; the toolbar shows
 * whether new push notifications exist.
 */
class RoadWebcamFragment : BaseLKodeinSupportFragment(), RoadWebcamListAdapter.OnItemClickListener, RoadWebcamListAdapter.OnFilterListener, RoadWebcamListAdapter.OnSorterListener, RoadWebcamListAdapter.OnEventListener {

    /**
     * Holds the view binding from onCreateView until onDestroy. The binding getter throws while
     * this is null, so a callback that can arrive after teardown must test _binding first, as the
     * loadWebcams callback does.
     */
    private var _binding: FragmentRoadwebcamBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: RoadWebcamViewModel
    private lateinit var adapter: RoadWebcamListAdapter
    /**
     * Written only by the message callbacks and read only in onCreateOptionsMenu. It starts false,
     * so the first menu draw shows the plain icon.
     */
    private var newPushNotifications = false

    /**
     * Supplies lastPushNotification for the unread check; the favourite lookups below call
     * singleton() again instead of using this field.
     */
    private var pref = ConfSharedPreferenceDao.singleton()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set here because onViewCreated calls into the view model straight away.
        viewModel = with(activity).instance<RoadWebcamViewModel>().value
        // Without this, onCreateOptionsMenu is never called and the notification icon never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        // adapter is lateinit and is assigned in onViewCreated, which runs before onResume.
        // Re-running the sorter picks up favourites changed since the last sort; a full notify is
        // used because sorting can move any row.
        adapter.runSorter()
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRoadwebcamBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment is passed once for each listener role: click, filter, sorter and event.
        adapter = RoadWebcamListAdapter(
            requireContext(), this, this, this, this
        )
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(activity)
            // The qualified name is needed because, inside with(recyclerView), a bare adapter
            // would mean RecyclerView.adapter.
            adapter = this@RoadWebcamFragment.adapter
            // The !! throws if the divider drawable cannot be resolved.
            ContextCompat.getDrawable(context, R.drawable.divider)!!
                .let {
                    this.addItemDecoration(
                        DefaultDividerItemDecorator(it)
                    )
                }
        }

        // The list is shown and pull-to-refresh is enabled only in the done state. While loading
        // or in error the list is hidden, so in error the only way to reload is the error view's
        // button.
        binding.activityIndicator
            .setStateListener(object : ActivityIndicatorFrameLayout.OnStateListener {
                override fun onStateError() {
                    binding.pullToRefresh.isEnabled = false
                    binding.recyclerView.visibility = View.GONE
                }

                override fun onStateLoading() {
                    binding.pullToRefresh.isEnabled = false
                    binding.recyclerView.visibility = View.GONE
                }

                override fun onStateDone() {
                    binding.pullToRefresh.isEnabled = true
                    binding.recyclerView.visibility = View.VISIBLE
                }
            })

        // Enters the loading state before the first request, so the list stays hidden until data
        // or an error arrives.
        binding.activityIndicator.isLoading()

        viewModel.loadWebcams { result ->
            if (_binding == null) return@loadWebcams
            // Loading is ignored because the indicator is already loading. An error shows the
            // response's message, or the generic short text if that is null.
            when (result) {
                is ResponseListener.Loading -> Unit
                is ResponseListener.Error -> binding.activityIndicator.isError(
                    result.response.errorMessage ?: R.string.generalErrorInfoShort
                )
                is ResponseListener.Success -> {

                    // A success that carries no data is shown as an error rather than as an empty
                    // list.
                    if (result.response.data != null) {
                        // Passes on whether the data came from the network, so the adapter can
                        // tell fresh results apart.
                        setModelToView(result.response.data!!, result.response.isNetworkResponse())
                        binding.activityIndicator.isDone()
                    } else {
                        binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                    }
                }
            }
        }

        viewModel.getMessages { result ->
            when (result) {
                is ResponseListener.Loading -> Unit
                is ResponseListener.Error -> Unit
                is ResponseListener.Success -> {
                    // New notifications exist when the newest message is newer than the last one seen
                    newPushNotifications = if(result.response.data != null && result.response.data!!.isNotEmpty()) {
                        // Collections.max throws on an empty list, which is why isNotEmpty is
                        // checked first. For creation times 100, 250 and 180 with
                        // lastPushNotification 200, the max is 250 and 250 > 200 gives true; with
                        // lastPushNotification 250 the strict comparison gives false.
                        val max = Collections.max((result.response.data!!.map { it.creationTime }))
                        max != null && max > pref.lastPushNotification
                    } else false

                    // Makes the activity rebuild its menu, which calls onCreateOptionsMenu again
                    // with the new flag; activity? skips this when the fragment is detached.
                    activity?.invalidateOptionsMenu()
                }
            }
        }

        // The refresh and the message reload are started one after the other and complete
        // independently. The spinner is switched on by Loading and cleared in both the error
        // branch and the success branch, so it never stays spinning after a result.
        binding.pullToRefresh.setOnRefreshListener {
            this.viewModel.refreshWebcams { result ->
                    when (result) {
                        is ResponseListener.Loading -> binding.pullToRefresh.isRefreshing = true
                        is ResponseListener.Error -> {
                            // The error state also hides the list and disables pull-to-refresh
                            // through the state listener above.
                            binding.activityIndicator.isError(
                                result.response.errorMessage ?: R.string.generalErrorInfoShort
                            )
                            binding.pullToRefresh.isRefreshing = false
                        }
                        is ResponseListener.Success -> {

                            if (result.response.data != null) {
                                setModelToView(result.response.data!!, result.response.isNetworkResponse())
                                binding.activityIndicator.isDone()
                                binding.pullToRefresh.isRefreshing = false
                            } else {
                                binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                                binding.pullToRefresh.isRefreshing = false
                            }
                        }
                    }
                }

            // Uses the same unread rule as the first load, so the icon also updates after a manual
            // refresh.
            viewModel.getMessages { result ->
                when (result) {
                    is ResponseListener.Loading -> Unit
                    is ResponseListener.Error -> Unit
                    is ResponseListener.Success -> {
                        newPushNotifications = if(result.response.data != null && result.response.data!!.isNotEmpty()) {
                            val max = Collections.max((result.response.data!!.map { it.creationTime }))
                            max != null && max > pref.lastPushNotification
                        } else false

                        activity?.invalidateOptionsMenu()
                    }
                }
            }
        }

        // The retry button's closure gets errorManager and drives the indicator's states through
        // it instead of through binding. Here Loading visibly switches back to the spinner, unlike
        // on the first load.
        binding.activityIndicator
            .setUpErrorView(ActivityIndicatorFrameLayout.ErrorConfig.WithErrorButton(
                title = getString(R.string.refresh),
                closure = { errorManager ->
                    viewModel.refreshWebcams { result ->

                        when (result) {
                            is ResponseListener.Loading -> errorManager.isLoading()
                            is ResponseListener.Error -> errorManager.isError(result.response.errorMessage ?: R.string.generalErrorInfoShort)
                            is ResponseListener.Success -> {

                                if (result.response.data != null) {
                                    setModelToView(
                                        result.response.data!!,
                                        result.response.isNetworkResponse()
                                    )
                                    // Done re-enables pull-to-refresh and shows the list through
                                    // the state listener.
                                    errorManager.isDone()
                                } else {
                                    errorManager.isError(
                                        R.string.generalErrorInfoShort
                                    )
                                }
                            }
                        }
                    }

                    viewModel.getMessages { result ->
                        when (result) {
                            is ResponseListener.Loading -> Unit
                            is ResponseListener.Error -> Unit
                            is ResponseListener.Success -> {
                                newPushNotifications = if(result.response.data != null && result.response.data!!.isNotEmpty()) {
                                    val max = Collections.max((result.response.data!!.map { it.creationTime }))
                                    max != null && max > pref.lastPushNotification
                                } else false

                                activity?.invalidateOptionsMenu()
                            }
                        }
                    }
                }))

        // Filtering runs on every keystroke as well as on submit. Returning false leaves
        // SearchView's default handling in place, and a null query is passed to the adapter
        // unchanged.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                adapter.filter(query)

                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter(newText)

                return false
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding here is what makes the _binding check in the load callback return
        // early for late results.
        _binding = null
    }

    private fun setModelToView(model: ArrayList<RoadWebcam>, isFromNetwork: Boolean = false) {
        // All callers pass isFromNetwork explicitly, so the default of false applies only to a
        // call that omits it.
        this.adapter.updateContent(model, isFromNetwork)
    }

    override fun onClick(
        adapter: RoadWebcamListAdapter,
        resItem: RoadWebcam,
        view: View,
        position: Int
    ) {
        // The detail activity receives its data as a ContentItem under the key "content-item". It
        // holds the webcam's uuid, roadCode, place and webcamUrl, and the receiver must read the
        // same key.
        startActivity(Intent(context, RoadWebcamDetailActivity::class.java).apply {
            putExtra(
                "content-item",
                RoadWebcamDetailActivity.ContentItem(
                    resItem.uuid,
                    resItem.roadCode,
                    resItem.place,
                    resItem.webcamUrl
                )
            )
        })
    }

    /**
     * Matching is left to RoadWebcam.contains with the raw search text.
     */
    override fun doFilter(adapter: RoadWebcamListAdapter, item: RoadWebcam, charSearch: String)
        = item.contains(charSearch)

    /**
     * Returns a value for one item, not a comparison of two: -1 when its uuid is among the
     * favourites and 0 otherwise. With favourites {a}, item a gives -1 and item b gives 0.
     */
    override fun onSorter(adapter: RoadWebcamListAdapter, item1: RoadWebcam)
        = if(ConfSharedPreferenceDao.singleton().favouriteCams.contains(item1.uuid))
            -1
        else 0

    /**
     * Reads the favourites from preferences on every call, so changes show up at the next bind or
     * sort.
     */
    override fun isFavourite(adapter: RoadWebcamListAdapter, item: RoadWebcam)
            = ConfSharedPreferenceDao.singleton().favouriteCams.contains(item.uuid)

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.toolbar_menu, menu)

        // actionView may be null, so every lookup on it is null-safe and the menu still inflates
        // without the custom view.
        val actionView = menu.findItem(R.id.toolbar_warning).actionView
        // Tapping the container opens the push notification settings screen.
        actionView?.findViewById<View>(R.id.llc_push_notification)?.setOnClickListener {
            requireContext().startActivity(Intent(
                requireContext(),
                SettingsPushNotificationActivity::class.java
            ))
        }

        // The background is chosen again on every menu rebuild, so it follows the most recent
        // result of the unread check.
        if(newPushNotifications) {
            actionView?.findViewById<View>(R.id.ib_push_notification_button)?.background =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_push_notification_new_active, context?.theme)
        } else {
            actionView?.findViewById<View>(R.id.ib_push_notification_button)?.background =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_push_notification_new, context?.theme)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {
        /**
         * Creates a fragment with no arguments; all of its data comes from the view model.
         */
        fun newInstance() = RoadWebcamFragment()
    }
}

/*
 * Shows district service messages as collapsible sections in a vertical list and marks the toolbar
 * bell when messages newer than the last stored push time exist. onCreate resolves the view model,
 * then onCreateView wires the adapter, the loading indicator and the listeners, and starts
 * loadData and getMessages. Successful data goes through setModelToView into the adapter and
 * appConfig, while getMessages sets newPushNotifications and invalidates the options menu so
 * onCreateOptionsMenu redraws the icon. Pull-to-refresh and the error view's button repeat the
 * same refreshData plus getMessages pair, and onDestroy clears the binding that the loadData
 * callback checks.
 */
package at.torvaria.landsalzburgapp.viewcontroller.bezirk

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinSupportFragment
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.dao.model.DistrictMessageCollection
import at.torvaria.landsalzburgapp.dao.model.ServiceMessage
import at.torvaria.landsalzburgapp.dao.util.IntentParameters
import at.torvaria.landsalzburgapp.databinding.FragmentDistrictBinding
import at.torvaria.landsalzburgapp.view.bezirk.CollapsibleSection
import at.torvaria.landsalzburgapp.view.bezirk.ExpandableAdapter
import at.torvaria.landsalzburgapp.view.bezirk.ExpandableParentViewCell
import at.torvaria.landsalzburgapp.view.start.DefaultDividerItemDecorator
import at.torvaria.landsalzburgapp.view.start.LandSalzburgDefaultImageButton
import at.torvaria.landsalzburgapp.viewcontroller.start.MessageContentActivity
import at.torvaria.library.storehouse.ResponseListener

import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import java.util.Collections

import kotlin.Pair

/**
 * The fragment is itself the adapter's bind callback and click listener, which is why onCreateView
 * passes it twice to ExpandableAdapter.
 */
class DistrictFragment: BaseLKodeinSupportFragment(), ExpandableAdapter.OnBindView<ServiceMessage>, ExpandableAdapter.OnItemClickListener<ServiceMessage>{

    /**
     * Supplies lastPushNotification, the timestamp that every getMessages result is compared
     * against.
     */
    private var pref = ConfSharedPreferenceDao.singleton()
    /**
     * The non-null assertion throws if this is read before onCreateView assigns _binding or after
     * onDestroy clears it.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: DistrictViewModel

    /**
     * Replaced on every successful load, null included; onChildClick opens a message only while
     * this holds a non-null value.
     */
    private var appConfig: AppConfig? = null

    /**
     * Only onCreateOptionsMenu reads this flag, so a change becomes visible once the menu is
     * invalidated and rebuilt.
     */
    private var newPushNotifications = false

    private var _binding: FragmentDistrictBinding? = null
    /**
     * Assigned in onCreateView; setModelToView touches it, so data must not arrive before the view
     * is created.
     */
    private lateinit var expandableAdapter:ExpandableAdapter<ServiceMessage>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vmActivity = activity
        // The view model is resolved through Kodein with the hosting activity as the argument, and
        // `.value` reads it at once so it is ready before onCreateView uses it.
        viewModel = with(vmActivity).instance<DistrictViewModel>().value
        // Without this call, onCreateOptionsMenu would never run and the bell icon would not be
        // shown.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{

        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentDistrictBinding.inflate(inflater, container, false)

        expandableAdapter = ExpandableAdapter<ServiceMessage>(this,this)

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.adapter = expandableAdapter

        DefaultDividerItemDecorator(ContextCompat.getDrawable(
            recyclerView.context,
            at.torvaria.landsalzburgapp.R.drawable.divider)!!)
            .let { recyclerView.addItemDecoration(it) }

        // The three states switch pull-to-refresh, the list and the bell button together, so
        // content is visible and refreshable only in the done state.
        binding.activityIndicator.setStateListener(object : ActivityIndicatorFrameLayout.OnStateListener{
            override fun onStateError() {
                binding.pullToRefresh.isEnabled = false
                binding.recyclerView.visibility = View.GONE
                binding.imageButtonPushNotification.visibility = View.GONE
            }

            override fun onStateLoading() {
                binding.pullToRefresh.isEnabled = false
                binding.recyclerView.visibility = View.GONE
                binding.imageButtonPushNotification.visibility = View.GONE
            }

            override fun onStateDone() {
                binding.pullToRefresh.isEnabled = true
                binding.recyclerView.visibility = View.VISIBLE
                binding.imageButtonPushNotification.visibility = View.VISIBLE

            }
        })

        // Starts in the loading state, so the list stays hidden until the first result arrives.
        binding.activityIndicator.isLoading()

        viewModel.loadData {
            // The result may arrive after onDestroy has cleared _binding; returning here keeps the
            // binding getter from throwing.
            if (_binding == null) return@loadData
            when(it){
                is ResponseListener.Loading ->{

                }
                is ResponseListener.Error ->{
                    // When the response has no message of its own, the generic short error string
                    // resource is shown.
                    binding.activityIndicator.isError(it.response.errorMessage?: R.string.generalErrorInfoShort)
                }
                is ResponseListener.Success ->{
                    when{
                        // A success that carries no data is treated as an error, not as an empty
                        // list.
                        it.response.data != null ->{
                            setModelToView(model = it.response.data!!)
                            binding.activityIndicator.isDone()
                        }
                        else ->  binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                    }

                }
            }
        }

        viewModel.getMessages {
            when (it) {
                is ResponseListener.Success -> {
                    // Example: creation times 100, 250 and 180 give a maximum of 250, which sets
                    // the flag if lastPushNotification is 200 and clears it if that value is 300.
                    // A null or empty list clears the flag and never reaches Collections.max,
                    // which throws on an empty collection.
                    if (it.response.data != null && it.response.data!!.isNotEmpty()) {
                        val biggestPushNotificationDataTime = Collections.max(it.response.data!!.map { message -> message.creationTime })
                        newPushNotifications = biggestPushNotificationDataTime != null && biggestPushNotificationDataTime > pref.lastPushNotification
                    } else {
                        newPushNotifications = false
                    }
                    // Makes the activity rebuild its options menu, so onCreateOptionsMenu runs
                    // again and picks the icon that matches the new flag.
                    activity?.invalidateOptionsMenu()
                }
                is ResponseListener.Error -> {
                }
                is ResponseListener.Loading -> {

                }
            }
        }

        // A pull starts refreshData and getMessages back to back. The spinner follows the
        // refresh's Loading state and is stopped on both error and success.
        binding.pullToRefresh.setOnRefreshListener {
            viewModel.refreshData {
                when(it){
                    is ResponseListener.Loading ->{
                        binding.pullToRefresh.isRefreshing = true
                    }
                    is ResponseListener.Error ->{
                        // Switching to error also runs the state listener, which disables
                        // pull-to-refresh and hides the list until a later success.
                        binding.activityIndicator.isError(it.response.errorMessage?: R.string.generalErrorInfoShort)
                        binding.pullToRefresh.isRefreshing = false
                    }
                    is ResponseListener.Success -> {
                        when{
                            it.response.data != null ->{
                                setModelToView(model = it.response.data!!)
                                binding.activityIndicator.isDone()
                                binding.pullToRefresh.isRefreshing = false
                            }
                            else -> {
                                binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                                binding.pullToRefresh.isRefreshing = false
                            }
                        }

                    }
                }
            }
            viewModel.getMessages {
                when (it) {
                    is ResponseListener.Success -> {
                        if (it.response.data != null && it.response.data!!.isNotEmpty()) {
                            val biggestPushNotificationDataTime = Collections.max(it.response.data!!.map { message -> message.creationTime })
                            newPushNotifications = biggestPushNotificationDataTime != null && biggestPushNotificationDataTime > pref.lastPushNotification
                        } else {
                            newPushNotifications = false
                        }
                        activity?.invalidateOptionsMenu()
                    }
                    is ResponseListener.Error -> {

                    }
                    is ResponseListener.Loading -> {

                    }
                }
            }
        }

        // The retry button's closure gets the indicator as manager and sets its states directly,
        // so a retry hides the list again while it is loading and shows it on success.
        binding.activityIndicator.setUpErrorView(ActivityIndicatorFrameLayout.ErrorConfig.WithErrorButton(getString(R.string.refresh),
            closure = { manager ->
                viewModel.refreshData {
                    when(it){
                        is ResponseListener.Loading ->{
                            manager.isLoading()
                        }
                        is ResponseListener.Error ->{
                            manager.isError(it.response.errorMessage?: R.string.generalErrorInfoShort)
                        }
                        is ResponseListener.Success -> {
                            when{
                                it.response.data != null ->{
                                    setModelToView(model = it.response.data!!)
                                    manager.isDone()
                                }
                                else ->  manager.isError(R.string.generalErrorInfoShort)
                            }

                        }
                    }
                }
                viewModel.getMessages {
                    when (it) {
                        is ResponseListener.Success -> {
                            if (it.response.data != null && it.response.data!!.isNotEmpty()) {
                                val biggestPushNotificationDataTime = Collections.max(it.response.data!!.map { message -> message.creationTime })
                                newPushNotifications = biggestPushNotificationDataTime != null && biggestPushNotificationDataTime > pref.lastPushNotification
                            } else {
                                newPushNotifications = false
                            }
                            activity?.invalidateOptionsMenu()
                        }
                        is ResponseListener.Error -> {
                        }
                        is ResponseListener.Loading -> {

                        }
                    }
                }
            }
        ))

        // Opens the push-notification settings screen, which the toolbar action view also opens.
        binding.imageButtonPushNotification.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsPushNotificationActivity::class.java))
        }

        return binding.root
    }

    private fun setModelToView(model: Pair<ArrayList<DistrictMessageCollection>, AppConfig?>)
    {
        // Each DistrictMessageCollection becomes one section whose header is its name and whose
        // children are its items, and the adapter's whole list is replaced.
        expandableAdapter.updateData(model.first.map { CollapsibleSection(name = it.name, content = it.items)}.toMutableList())
        appConfig = model.second
    }

    /**
     * Runs on first display and again after each invalidateOptionsMenu, so the icon choice below
     * always reflects the current newPushNotifications.
     */
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(at.torvaria.landsalzburgapp.R.menu.toolbar_menu, menu)

        val menuAlert = menu.findItem(at.torvaria.landsalzburgapp.R.id.toolbar_warning)
        val menuAlertView = menuAlert.actionView

        // The menu item may have no action view; in that case neither the click handler nor the
        // icon is set.
        if (menuAlertView != null) {
            menuAlertView.findViewById<View>(at.torvaria.landsalzburgapp.R.id.llc_push_notification)?.setOnClickListener {
                val intent = Intent(requireContext(), SettingsPushNotificationActivity::class.java)
                requireContext().startActivity(intent)
            }
        }

        // Uses the active icon when a newer message exists and the plain icon otherwise, so the
        // icon is reset once the flag goes false.
        if (newPushNotifications) {

            if (menuAlertView != null) {
                menuAlertView.findViewById<View>(at.torvaria.landsalzburgapp.R.id.ib_push_notification_button)?.background =
                    ResourcesCompat.getDrawable(
                        resources,
                        at.torvaria.landsalzburgapp.R.drawable.ic_icon_push_notification_new_active,
                        context?.theme
                    )
            }

        } else {

            if (menuAlertView != null) {
                menuAlertView.findViewById<View>(at.torvaria.landsalzburgapp.R.id.ib_push_notification_button)?.background =
                    ResourcesCompat.getDrawable(
                        resources,
                        at.torvaria.landsalzburgapp.R.drawable.ic_icon_push_notification_new, context?.theme
                    )
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the binding is cleared, the loadData callback can see that the view is gone and
        // stops.
        _binding = null
    }

    /**
     * Child rows show only the message title.
     */
    override fun onBindChildView(view: LandSalzburgDefaultImageButton, item: ServiceMessage) {
        view.setTitle(item.title)
    }

    override fun onBindParentView(
        view: ExpandableParentViewCell<ServiceMessage>,
        item: CollapsibleSection<ServiceMessage>
    ) {
        view.setTitle(item.name)
    }

    /**
     * Tapping a section header triggers no extra action here.
     */
    override fun onParentClick(itemRes: CollapsibleSection<ServiceMessage>, position: Int) = Unit

    /**
     * Clicks are ignored until a load has stored a non-null appConfig. The message itself is
     * passed as an Intent extra, so ServiceMessage has to match one of putExtra's Parcelable or
     * Serializable overloads.
     */
    override fun onChildClick(itemRes: ServiceMessage, headerPosition: Int, position: Int) {
        // Jump to Messages_Detail
        if (appConfig != null) {
            val intent = Intent(requireContext(), MessageContentActivity::class.java)
            intent.putExtra(IntentParameters.MESSAGE_CONTENT.key, itemRes)
            startActivity(intent)
        }
    }

    companion object{
        /**
         * Creates the fragment with no arguments, since all of its data comes from the view model.
         */
        fun newInstance() = DistrictFragment()
    }

}

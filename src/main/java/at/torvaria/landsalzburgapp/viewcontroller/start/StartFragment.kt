/*
 * Builds the app's start screen. It shows a carousel of service message cards, a carousel of video
 * cards, image tiles and a text list of service content, a ticker web view, a button bar and a
 * push-notification icon in the toolbar. onCreateView wires the views and asks the shared
 * StartViewModel for data. Each successful result goes through setModelToView, which fills the
 * adapters and tiles and stores the AppConfig; several click handlers do nothing until that config
 * is set. A separate message query sets newPushNotifications and rebuilds the options menu, so
 * onCreateOptionsMenu can choose the matching icon.
 */
package at.torvaria.landsalzburgapp.viewcontroller.start

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.baselibrary.anko.browse
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinSupportFragment
import at.torvaria.baselibrary.extenstion.getComaptDrawable
import at.torvaria.baselibrary.util.Fourth
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.controller.ServiceContentWebViewActivity
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.dao.model.DeepLinkKey
import at.torvaria.landsalzburgapp.dao.model.LSVideo
import at.torvaria.landsalzburgapp.dao.model.LinkTargetType
import at.torvaria.landsalzburgapp.dao.model.ServiceContentItem
import at.torvaria.landsalzburgapp.dao.model.ServiceMessage
import at.torvaria.landsalzburgapp.dao.util.IntentParameters
import at.torvaria.landsalzburgapp.databinding.FragmentStartBinding
import at.torvaria.landsalzburgapp.view.slider.MessageCardRecyclerViewAdapter
import at.torvaria.landsalzburgapp.view.slider.VideoCardRecyclerViewAdapter
import at.torvaria.landsalzburgapp.view.start.ServiceContentListAdapter
import at.torvaria.landsalzburgapp.view.start.ServiceTileView
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.FamilypassActivity
import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity
import at.torvaria.landsalzburgapp.viewcontroller.webcam.RoadWebcamActivity
import at.torvaria.library.storehouse.ResponseListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayout
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import com.takusemba.multisnaprecyclerview.OnSnapListener

/**
 * Acts as click listener for both the message carousel adapter and the service content list
 * adapter. Both kinds of service item click end in clickServiceContentItem.
 */
class StartFragment : BaseLKodeinSupportFragment(),
    MessageCardRecyclerViewAdapter.OnItemClickListener<ServiceMessage>,
    ServiceContentListAdapter.OnItemClickListener {
    companion object {
        /**
         * Factory with no arguments; the fragment carries no bundle state of its own.
         */
        fun newInstance(): at.torvaria.landsalzburgapp.viewcontroller.start.StartFragment {
            return at.torvaria.landsalzburgapp.viewcontroller.start.StartFragment()
        }
    }

    /**
     * Preference store whose lastPushNotification value is compared with the newest message
     * creation time to decide whether the toolbar icon shows the "new" state.
     */
    private val pref = ConfSharedPreferenceDao.singleton()

    /**
     * Backing field for the view binding; set in onCreateView and cleared in onDestroy, after
     * which the binding getter throws on the null assertion.
     */
    private var _binding: FragmentStartBinding? = null

    // This property is only valid between onCreateView and
    // onDestroy.
    private val binding get() = _binding!!

    /**
     * Third element of the last successful model. It stays null until the first successful load,
     * and message clicks, data protection, imprint and news check it before acting.
     */
    private var appConfig: AppConfig? = null
    private lateinit var viewModel: StartViewModel
    private lateinit var serviceMessageAdapter: MessageCardRecyclerViewAdapter<ServiceMessage>
    private lateinit var serviceContentAdapter: ServiceContentListAdapter
    private lateinit var videoAdapter: VideoCardRecyclerViewAdapter
    /**
     * True only when at least one message is newer than pref.lastPushNotification; read by
     * onCreateOptionsMenu after invalidateOptionsMenu rebuilds the menu.
     */
    private var newPushNotifications = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //instantiate the ViewModel
        viewModel = with(activity).instance<StartViewModel>().value
        // Without this flag onCreateOptionsMenu would not be called for this fragment, and the
        // push-notification icon would never be inflated or updated.
        this.setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()

        //set the toolbar title
        (activity as MainActivity).internalToolbarBinding.title =
            getString(R.string.title_activity_start)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        _binding = FragmentStartBinding.inflate(inflater, container, false)

        // Both helpers read binding, so they must run after the inflate above.
        setupHorizontalButtonBar()

        setupTickerWebView()

        val youtubeFragment = YouTubePlayerSupportFragmentX.newInstance()
        val key = this.getString(R.string.youtube_apiKey)

        youtubeFragment.initialize(key, object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationFailure(
                provider: YouTubePlayer.Provider?,
                result: YouTubeInitializationResult?
            ) {
            }

            override fun onInitializationSuccess(
                provider: YouTubePlayer.Provider,
                player: YouTubePlayer,
                wasRestored: Boolean
            ) {
            }
        })



        // init recyclerview Cards
        serviceMessageAdapter =
            MessageCardRecyclerViewAdapter.Builder<ServiceMessage>(requireContext())
                .setFormatter(object :
                    MessageCardRecyclerViewAdapter.Formatter<ServiceMessage> {
                    override fun format(t: ServiceMessage): MessageCardRecyclerViewAdapter.ViewItem {
                        return MessageCardRecyclerViewAdapter.ViewItem(
                            t.title,
                            t.images?.firstOrNull()?.pictureUrl,
                            null
                        )

                    }
                }
                )
                .setItemClickListener(this)
                .setPlaceholderImage(
                    requireContext().getComaptDrawable(R.drawable.salzburg_wappen_gross_325px)
                )
                .setFailedImageImage(
                    requireContext().getComaptDrawable(R.drawable.salzburg_wappen_gross_325px)
                )
                .build()

        // Horizontal carousel of message cards; the snap listener keeps the dot indicator on the
        // card currently snapped into place.
        binding.recyclerViewCardServiceMessage.setLayoutManager(
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        binding.recyclerViewCardServiceMessage.setAdapter(serviceMessageAdapter)
        binding.recyclerViewCardServiceMessage.setOnSnapListener(
            object : OnSnapListener {
                override fun snapped(position: Int) {
                    getViewAsync {
                        binding.linearLayoutMessageDots.setDotsToPage(position)
                    }
                }
            }
        )

        // Vertical list of service content items that have no image; tiles for items with an image
        // are built separately in setModelToView.
        serviceContentAdapter =
            ServiceContentListAdapter(
                requireContext(), this
            )
        binding.recyclerViewServiceContent.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerViewServiceContent.adapter = serviceContentAdapter

        // Add divider
        val mDividerItemDecoration = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )
        // getDrawable returns a nullable drawable; the assertion assumes the divider resource
        // exists and would throw if it did not.
        mDividerItemDecoration.setDrawable(
            ResourcesCompat.getDrawable(
                binding.recyclerViewServiceContent.resources,
                R.drawable.divider,
                null
            )!!
        )
        binding.recyclerViewServiceContent.addItemDecoration(mDividerItemDecoration)

        // Ties content visibility to the indicator state. Loading and error both hide the scroll
        // container and disable pull-to-refresh, so a pull cannot start while a load is running or
        // an error is shown. Done reveals the content and enables the pull again.
        binding.activityIndicator.setStateListener(
            object :
                ActivityIndicatorFrameLayout.OnStateListener {

                override fun onStateError() {
                    getViewAsync {
                        binding.pullToRefresh.isEnabled = false
                        binding.nestedScrollViewContainer.visibility = View.GONE
                    }
                }

                override fun onStateLoading() {
                    getViewAsync {
                        binding.pullToRefresh.isEnabled = false
                        binding.nestedScrollViewContainer.visibility = View.GONE
                    }
                }

                override fun onStateDone() {
                    getViewAsync {
                        binding.pullToRefresh.isEnabled = true
                        binding.nestedScrollViewContainer.visibility = View.VISIBLE
                    }
                }
            }
        )
        // Starts in the loading state, so the content stays hidden until loadData below reports
        // success or error.
        binding.activityIndicator.isLoading()

        //Setup SwipeRefereshLayout
        binding.pullToRefresh.setOnRefreshListener {
            // Refresh result handling: Loading shows the spinner. Error shows the server message
            // or the generic short error and stops the spinner. Success with non-null data renders
            // the model and marks the indicator done. Success with null data is treated as an
            // error.
            viewModel.refreshData { data ->
                when (data) {
                    is ResponseListener.Loading -> {
                        getViewAsync {
                            binding.pullToRefresh.isRefreshing = true
                        }
                    }
                    is ResponseListener.Error -> {
                        getViewAsync {
                            binding.activityIndicator.isError(
                                data.response.errorMessage
                                    ?: R.string.generalErrorInfoShort
                            )
                            binding.pullToRefresh.isRefreshing = false
                        }
                    }
                    is ResponseListener.Success -> {
                        getViewAsync {
                            if (data.response.data != null) {
                                setModelToView(data.response.data!!)
                                binding.activityIndicator.isDone()
                                binding.pullToRefresh.isRefreshing =
                                    false
                            } else {
                                binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                                binding.pullToRefresh.isRefreshing =
                                    false
                            }
                        }
                    }
                }
            }

            // A pull also re-queries the messages so the toolbar icon reflects any message that
            // arrived since the screen was built.
            viewModel.getMessages {
                when (it) {
                    is ResponseListener.Loading, is ResponseListener.Error -> {
                    }// dont change anything
                    else -> {
                        it as ResponseListener.Success

                        // Elvis binds tighter than &&, so this reads (non-empty) && (newest time >
                        // last seen). Example: creation times 5 and 9 with lastPushNotification 7
                        // gives max 9 > 7, so true. An empty or null list gives false.
                        this.newPushNotifications = it.response.data?.isNotEmpty() ?: false &&
                                it.response.data?.map { message -> message.creationTime }?.maxOrNull()
                            ?.let { lastMessageTime ->
                                lastMessageTime > pref.lastPushNotification
                            } ?: false
                        // Rebuilding the menu is what makes onCreateOptionsMenu run again with the
                        // new flag.
                        activity?.invalidateOptionsMenu()
                    }
                }
            }

        }

        // The error view's refresh button repeats the refresh-and-messages sequence. It drives
        // state through the passed manager rather than through binding, and success with null data
        // again ends in the generic error.
        binding.activityIndicator.setUpErrorView(
            ActivityIndicatorFrameLayout.ErrorConfig.WithErrorButton(
                getString(R.string.refresh),
                closure = { manager ->
                    viewModel.refreshData {
                        when {
                            it is ResponseListener.Loading -> {
                                manager.isLoading()
                            }
                            it is ResponseListener.Error -> {
                                manager.isError(
                                    it.response.errorMessage
                                        ?: R.string.generalErrorInfoShort
                                )
                            }
                            else -> {
                                // The else branch can only be Success here, since Loading and
                                // Error are matched above, so the cast holds.
                                if ((it as ResponseListener.Success).response.data != null) {
                                    setModelToView(it.response.data!!)
                                    manager.isDone()
                                } else {
                                    manager.isError(R.string.generalErrorInfoShort)
                                }
                            }
                        }
                    }
                    viewModel.getMessages {
                        when (it) {
                            is ResponseListener.Loading, is ResponseListener.Error -> {
                            }// dont change anything
                            else -> {
                                it as ResponseListener.Success

                                this.newPushNotifications = it.response.data?.isNotEmpty() ?: false &&
                                        it.response.data?.map { message -> message.creationTime }?.maxOrNull()
                                    ?.let { lastMessageTime ->
                                        lastMessageTime > pref.lastPushNotification
                                    } ?: false
                                activity?.invalidateOptionsMenu()
                            }
                        }
                    }
                }
            ))
        // Switches the main navigation to the videos section; the safe cast makes this a no-op if
        // the host is not MainActivity.
        binding.imageButtonLinkToYoutubeChannel.setOnClickListener {
            (activity as? MainActivity)?.setSelectedNavigationItem(R.id.nav_videos)
        }

        // Video carousel mirrors the message carousel: horizontal layout, and snapping moves its
        // own dot indicator.
        videoAdapter = VideoCardRecyclerViewAdapter(requireContext())
        binding.recyclerViewCardVideos.setLayoutManager(
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))

        binding.recyclerViewCardVideos.setAdapter(videoAdapter)
        binding.recyclerViewCardVideos.setOnSnapListener(
            object : OnSnapListener {
                override fun snapped(position: Int) {
                    getViewAsync {
                        binding.linearLayoutVideoDots.setDotsToPage(position)
                    }
                }
            }
        )

        // Initial load. Loading is ignored because the indicator was already put into the loading
        // state above; success with null data is shown as the generic error.
        viewModel.loadData {
            when (it) {
                is ResponseListener.Loading -> {}
                is ResponseListener.Error -> {
                    getViewAsync {
                        binding.activityIndicator.isError(
                            it.response.errorMessage
                                ?: R.string.generalErrorInfoShort
                        )
                    }
                }
                is ResponseListener.Success -> {
                    getViewAsync {
                        if (it.response.data != null) {
                            setModelToView(it.response.data!!)
                            binding.activityIndicator.isDone()
                        } else {
                            binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                        }
                    }
                }
            }
        }

        // update push notification activity button in toolbar
        viewModel.getMessages {
            when (it) {
                is ResponseListener.Loading, is ResponseListener.Error -> {
                }// dont change anything
                else -> {
                    it as ResponseListener.Success
                    // Same rule as in the refresh handler. The assertion on data is reached only
                    // after isNotEmpty returned true, because && short-circuits, so data is
                    // non-null there.
                    this.newPushNotifications = it.response.data?.isNotEmpty() ?: false &&
                            it.response.data!!.map { message -> message.creationTime }.maxOrNull()
                                ?.let { lastMessageTime ->
                                    lastMessageTime > pref.lastPushNotification
                                } ?: false
                    activity?.invalidateOptionsMenu()
                }
            }
        }

        return binding.root
    }

    /**
     * The model's four slots hold, in order: service messages, service content items, the app
     * config and videos. Called from the initial load, the pull-to-refresh and the error button,
     * so every step replaces earlier content rather than adding to it.
     */
    private fun setModelToView(
        model: Fourth<
                out ArrayList<ServiceMessage>,
                out ArrayList<ServiceContentItem>,
                AppConfig,
                out ArrayList<LSVideo>>
    ) {
        serviceMessageAdapter.updateData(model.first)
        getViewAsync {
            // The background view is looked up by id under the root; the assertion expects the
            // layout to contain it.
            val backgroundDotsView = binding.root.findViewById<View>(R.id.background_dots)
            binding.linearLayoutMessageDots.setBackgroundView(backgroundDotsView!!)
            // Page count equals the number of messages and the indicator resets to page 0,
            // matching a freshly filled carousel. For example, 4 messages give 4 dots with the
            // first active.
            binding.linearLayoutMessageDots.setMaxSizePage(model.first.size)
            binding.linearLayoutMessageDots.setDotsToPage(0)
        }

        videoAdapter.updateData(model.fourth)
        getViewAsync {
            val backgroundDotsViewVideo =
                binding.root.findViewById<View>(R.id.background_dots_videos)
            binding.linearLayoutVideoDots.setBackgroundView(backgroundDotsViewVideo!!)
            binding.linearLayoutVideoDots.setMaxSizePage(model.fourth.size)
            binding.linearLayoutVideoDots.setDotsToPage(0)
        }

        // Partitions the service items by imageUrl: items with a non-empty URL become tiles, while
        // null or empty ones go to the text list. Each item lands in exactly one group.
        val imageDisplayed =
            ArrayList(model.second.filter { !it.imageUrl.isNullOrEmpty() })
        val infoDisplayed =
            ArrayList(model.second.filter { it.imageUrl.isNullOrEmpty() })

        getViewAsync {
            // Clearing is requested before any tile is added below, so a reload does not leave the
            // previous tiles in the flexbox.
            binding.flexboxService.removeAllViews()
        }

        for (serviceContentItem in imageDisplayed) {
            val lsServiceTile = ServiceTileView(requireContext()).apply {
                val params = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                )
                // Each tile's basis is 47.5% of the flexbox width, so two tiles together take 95%
                // and a third does not fit beside them.
                params.flexBasisPercent = 0.475f
                params.alignSelf = AlignSelf.AUTO
                layoutParams = params
            }
            lsServiceTile.apply {
                this.setTitle(serviceContentItem.title)
                // The image address is the configured base URL string with the item's relative
                // imageUrl appended. If the fragment has no context, the prefix falls back to an
                // empty string and only imageUrl is used.
                this.setImageUri(
                    (this@StartFragment.context?.getString(R.string.ls_serviceContent_baseUrl)
                        ?: "") + serviceContentItem.imageUrl
                )
                // Tile clicks use the same dispatch as list row clicks.
                this.setOnClickListener {
                    clickServiceContentItem(serviceContentItem)
                }
            }
            getViewAsync {
                binding.flexboxService.addView(lsServiceTile)
            }
        }
        // The list receives only the items without an image, under the current-info header text.
        serviceContentAdapter.updateData(infoDisplayed, getString(R.string.currentInfo))
        // Stored last, so the config-gated handlers become active only after the views above were
        // filled.
        appConfig = model.third
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
        // The warning item uses a custom action view. Its clickable container and icon are looked
        // up inside that view, and each lookup is null-safe if the layout lacks them.
        val ib_push_notification =
            menu.findItem(R.id.toolbar_warning).actionView
        ib_push_notification?.findViewById<View>(R.id.llc_push_notification)
            ?.setOnClickListener {
                val intent = Intent(
                    requireContext(),
                    SettingsPushNotificationActivity::class.java
                )
                requireContext().startActivity(intent)
            }

        // Chooses the "new" icon variant when newPushNotifications is true; the menu is rebuilt
        // each time the message query flips the flag.
        if (newPushNotifications) {
            ib_push_notification?.findViewById<View>(R.id.ib_push_notification_button)
                ?.let {
                    it.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_icon_push_notification_new_active,
                        context?.theme
                    )
                }
        } else {
            ib_push_notification?.findViewById<View>(R.id.ib_push_notification_button)
                ?.let {
                    it.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_icon_push_notification_new,
                        context?.theme
                    )
                }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onClick(
        adapter: MessageCardRecyclerViewAdapter<ServiceMessage>,
        itemRes: ServiceMessage,
        view: View,
        position: Int
    ) {
        // Ignores clicks until a model has been loaded. The message is then passed to the detail
        // activity as a Parcelable extra under the MESSAGE_CONTENT key.
        if (appConfig != null) {
            val intent = Intent(requireContext(), MessageContentActivity::class.java)
            intent.putExtra(IntentParameters.MESSAGE_CONTENT.key, itemRes as Parcelable)
            startActivity(intent)
        }
    }

    override fun onClick(
        adapter: ServiceContentListAdapter,
        resItem: ServiceContentItem,
        view: View,
        position: Int
    ) {
        clickServiceContentItem(resItem)
    }

    /**
     * Dispatches on the item's subtype. Web items open a link, deep link items trigger an in-app
     * action, and unowned and Covid-19 test items do nothing.
     */
    private fun clickServiceContentItem(resItem: ServiceContentItem) {
        when (resItem) {
            is ServiceContentItem.WebServiceItem -> openLink(resItem)
            is ServiceContentItem.DeepLinkServiceItem -> openDeepLink(resItem)
            is ServiceContentItem.UnownedServiceItem -> {
                // no action, there is no deep link key in the system we understand
            }
            is ServiceContentItem.Covid19TestServiceItem -> {}
        }
    }

    override fun onClickDataProtection(adapter: ServiceContentListAdapter) {
        // No-op before the config is loaded. Afterwards it opens the in-app web view with the
        // "title" and "link" extras that ServiceContentWebViewActivity reads. onClickImprint below
        // follows the same pattern with the imprint URL.
        if (appConfig == null) return
        val intent = Intent(requireContext(), ServiceContentWebViewActivity::class.java)
        intent.putExtra("title", getString(R.string.dataProtection))
        intent.putExtra("link", appConfig!!.dataProtectionUrl)
        startActivity(intent)
    }

    override fun onClickImprint(adapter: ServiceContentListAdapter) {
        if (appConfig == null) return
        val intent = Intent(requireContext(), ServiceContentWebViewActivity::class.java)
        intent.putExtra("title", getString(R.string.imprint))
        intent.putExtra("link", appConfig!!.imprintUrl)
        startActivity(intent)
    }

    private fun openLink(resItem: ServiceContentItem.WebServiceItem) {
        val link = resItem.link
        val linkTarget = resItem.linkTarget

        // SELF opens the link in the in-app web view, with ignoreCanGoBack set; BLANK hands it to
        // an external browser through browse.
        when (linkTarget) {
            LinkTargetType.SELF -> {
                val intent =
                    Intent(requireContext(), ServiceContentWebViewActivity::class.java)
                intent.putExtra("title", resItem.title)
                intent.putExtra("link", link)
                intent.putExtra("ignoreCanGoBack", true)
                startActivity(intent)
            }
            LinkTargetType.BLANK -> requireContext().browse(link)
        }
    }

    private fun openDeepLink(resItem: ServiceContentItem.DeepLinkServiceItem) {
        // Maps the known deep link keys to an action: the videos section, the family pass, the
        // push settings or the road webcams. Any other key does nothing.
        when (resItem.deepLinkKey) {
            DeepLinkKey.VIDFOS -> {
                (activity as? MainActivity)?.setSelectedNavigationItem(R.id.nav_videos)
            }
            DeepLinkKey.FAMILYPASS -> openFamilypass()
            DeepLinkKey.PUSH -> {
                val intent = Intent(
                    requireContext(),
                    SettingsPushNotificationActivity::class.java
                )
                requireContext().startActivity(intent)
            }
            DeepLinkKey.WEBCAMS -> {
                val intent = Intent(
                    requireContext(),
                    RoadWebcamActivity::class.java
                )
                requireContext().startActivity(intent)
            }
            else -> {
                // no action, there is no deep link key in the system we understand
            }
        }
    }

    private fun setupHorizontalButtonBar() {
        binding.horizontalButtonBar.setOnNewsClickListener { openNews() }
        binding.horizontalButtonBar.setOnVideosClickListener { openVideosTab() }
        binding.horizontalButtonBar.setOnFamilypassClickListener { openFamilypass() }
        binding.horizontalButtonBar.setOnServiceClickListener { openService() }
    }

    private fun setupTickerWebView() {
        // The ticker starts with its return button off and loads the configured start URL. Clicks
        // report an event id to openTickerTab.
        binding.tickerWebView.isReturnButtonActive(false)
        binding.tickerWebView.loadUrl(getString(R.string.tickerStartUrl))
        binding.tickerWebView.setTickerClickListener { eventId -> openTickerTab(eventId) }
    }

    private fun openTickerTab(eventId: String? = null) {
        val mainActivity = activity as? MainActivity

        // A non-empty id opens the ticker at that event; a null or empty id only switches to the
        // ticker section. Nothing happens if the host is not MainActivity.
        if (eventId != null && eventId.isNotEmpty()) {
            mainActivity?.openTickerWithEventId(eventId)
        } else {
            mainActivity?.setSelectedNavigationItem(R.id.nav_ticker)
        }
    }

    private fun openNews() {
        // Needs both a loaded config and a non-null news URL, so the assertion below cannot fail.
        if (appConfig?.fromTheCountryUrl == null) return
        val intent = Intent(requireContext(), ServiceContentWebViewActivity::class.java)
        intent.putExtra("title", getString(R.string.newsFromTheCountry))
        intent.putExtra("link", appConfig!!.fromTheCountryUrl)
        startActivity(intent)
    }

    private fun openVideosTab() {
        (activity as? MainActivity)?.setSelectedNavigationItem(R.id.nav_videos)
    }

    private fun openFamilypass() {
        startActivity(FamilypassActivity.createIntent(requireContext()))
    }

    /**
     * Public entry point that opens the family pass for a given parent letter id, unlike the
     * private openFamilypass, which passes no id.
     */
    fun openFamilypassWithParentLetter(parentLetterId: Int) {
        startActivity(
            FamilypassActivity.createIntent(
                requireContext(),
                parentLetterId
            )
        )
    }

    private fun openService() {
        // Posted to the scroll view's queue so the scroll runs after the current click finishes.
        // It scrolls vertically until the service content header's top edge reaches the top.
        binding.nestedScrollViewContainer.post {
            binding.nestedScrollViewContainer.smoothScrollTo(
                0, binding.serviceContentHeader.top
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding so the view hierarchy is not held by the fragment; any binding
        // access after this point throws.
        _binding = null
    }
}

/*
 * Shows a ticker web page whose address comes from the app configuration, and sets the toolbar
 * push icon by whether recent push messages are newer than the last one seen. onCreate gets the
 * shared TickerViewModel and reads an optional event id from the arguments. onCreateView starts
 * the loading indicator and asks for the config and the messages. The config result loads the URL,
 * with the event id added on the first load only. The messages result sets newPushNotifications
 * and rebuilds the options menu, so onCreateOptionsMenu can pick the icon.
 */
package at.torvaria.landsalzburgapp.viewcontroller.ticker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinSupportFragment
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.databinding.FragmentTickerBinding
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationActivity
import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity
import at.torvaria.library.storehouse.ResponseListener

import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import java.util.Collections

class TickerFragment : BaseLKodeinSupportFragment() {

    private var _binding: FragmentTickerBinding? = null
    /**
     * Throws if read while _binding is null, so use it only after onCreateView and before
     * onDestroy.
     */
    private val binding get() = _binding!!

    private val pref: ConfSharedPreferenceDao = ConfSharedPreferenceDao.singleton()

    private lateinit var viewModel: TickerViewModel
    private var newPushNotifications = false

    /**
     * Event id waiting to be added to the ticker URL; setModelToView clears it once the URL is
     * loaded, so it is used only once.
     */
    private var pendingEventId: String? = null

    private var tickerBaseUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = with(activity).instance<TickerViewModel>().value

        setHasOptionsMenu(true)

        arguments?.let { bundle ->
            bundle.getString(ARG_EVENT_ID)?.let {
                pendingEventId = it
            }
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as MainActivity).internalToolbarBinding.title = getString(R.string.title_activity_start)
    }

    /**
     * Returns true when the web view stepped back in its own history, and false when it has no
     * page to go back to.
     */
    fun goBackIfPossible(): Boolean {
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else {
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentTickerBinding.inflate(inflater, container, false)

        binding.activityIndicator.setStateListener(object : ActivityIndicatorFrameLayout.OnStateListener {
            override fun onStateError() {
                binding.linearLayoutContent.visibility = View.GONE
            }

            override fun onStateLoading() {
                binding.linearLayoutContent.visibility = View.GONE
            }

            override fun onStateDone() {
                binding.linearLayoutContent.visibility = View.VISIBLE
            }
        })
        // Starts in the loading state, which hides the content through the listener above until
        // isDone or isError is called.
        binding.activityIndicator.isLoading()

        viewModel.getAppConfig { response ->
            if (_binding == null) return@getAppConfig
            when (response) {
                is ResponseListener.Loading -> {
                    // ignore
                }

                is ResponseListener.Error -> {
                    // Uses the server's error message when there is one, else the short general
                    // error text.
                    binding.activityIndicator.isError(response.response.errorMessage ?:
                    R.string.generalErrorInfoShort)
                }

                is ResponseListener.Success -> {
                    val model = response.response.data
                    if (model == null) {
                        binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                    } else {
                        setModelToView(model)
                        binding.activityIndicator.isDone()
                    }
                }
            }
        }

        // Errors are ignored here, so the push icon keeps its last state. This block touches no
        // view, only a flag and the menu.
        viewModel.getMessages { response ->
            when (response) {
                is ResponseListener.Loading -> {
                    // ignore
                }
                is ResponseListener.Error -> {
                    // ignore
                }

                is ResponseListener.Success -> {
                    val messages = response.response.data

                    // Null or empty data counts as nothing new. Collections.max runs only on a
                    // non-empty list. Example: newest creationTime 1000 and
                    // pref.lastPushNotification 900 gives true, and an equal value gives false.
                    newPushNotifications = if (messages?.isNotEmpty() == true) {
                        val maxMessage = Collections.max(messages.map { it.creationTime })
                        maxMessage != null && maxMessage > pref.lastPushNotification
                    } else {
                        false
                    }

                    // Asks for the menu to be built again, which runs onCreateOptionsMenu and
                    // redraws the icon from newPushNotifications.
                    activity?.invalidateOptionsMenu()
                }
            }
        }

        binding.imageButtonPushNotification.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsPushNotificationActivity::class.java))
        }

        return binding.root
    }

    private fun setModelToView(model: AppConfig) {
        model.tickerUrl?.let {
            tickerBaseUrl = it

            // The event id is joined straight onto the base URL with no separator, so base B and
            // id 42 give "B42". Without a tickerUrl nothing loads and the event id is kept.
            val urlToLoad = if (pendingEventId != null)
                tickerBaseUrl + pendingEventId!!
            else
                it

            getViewAsync {
                binding.webView.loadUrl(urlToLoad)

                // Cleared in the same block as loadUrl, so a later config answer loads only the
                // base URL.
                pendingEventId = null
            }
        }
    }

    companion object {
        private const val ARG_EVENT_ID = "event_id"

        fun newInstance() = TickerFragment()

        /**
         * Puts the event id in the arguments, where onCreate reads it back under ARG_EVENT_ID.
         */
        fun newInstance(eventId: String) = TickerFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EVENT_ID, eventId)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.toolbar_menu, menu)

        // The push icon is an action view inside the toolbar_warning item, so its buttons are
        // found inside that view.
        val menuItem = menu.findItem(R.id.toolbar_warning)

        val actionView = menuItem.actionView

        actionView?.findViewById<View>(R.id.llc_push_notification)
                ?.setOnClickListener {
                    val intent = Intent(requireContext(), SettingsPushNotificationActivity::class.java)
                    requireContext().startActivity(intent)
                }

        // The highlighted drawable is shown only when the messages callback found a message newer
        // than the stored last push time.
        if (newPushNotifications) {
            actionView?.findViewById<View>(R.id.ib_push_notification_button)
                    ?.background = ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_push_notification_new_active, context?.theme)
        } else {
            actionView?.findViewById<View>(R.id.ib_push_notification_button)
                    ?.background = ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_push_notification_new, context?.theme)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding makes the config callback's null check skip view updates after this
        // point.
        _binding = null
    }

}

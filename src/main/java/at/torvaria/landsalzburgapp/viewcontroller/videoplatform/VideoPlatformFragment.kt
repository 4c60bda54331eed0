/*
 * Shows a web page, whose address comes from the app configuration, inside a web view, and marks
 * the toolbar's push notification icon when recent messages are newer than the last one seen.
 * onCreate obtains the view model and enables the options menu. onCreateView then inflates the
 * binding, wires the activity indicator to the web view's visibility and starts two asynchronous
 * requests. A successful config response loads the URL. A messages response sets
 * newPushNotifications and invalidates the menu, so onCreateOptionsMenu runs again and picks the
 * icon. The callbacks share _binding and newPushNotifications with the rest of the fragment.
 */
package at.torvaria.landsalzburgapp.viewcontroller.videoplatform

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinSupportFragment
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.databinding.FragmentVideoPlatformBinding
import at.torvaria.landsalzburgapp.view.LandSalzburgDefaultWebView
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationActivity
import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity
import at.torvaria.library.storehouse.ResponseListener

import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import java.util.Collections

class VideoPlatformFragment : BaseLKodeinSupportFragment() {
    /**
     * Holds the timestamp of the last push notification seen, which is compared against message
     * creation times.
     */
    private val pref: ConfSharedPreferenceDao = ConfSharedPreferenceDao.singleton()
    private lateinit var viewModel: VideoPlatformViewModel

    private var _binding: FragmentVideoPlatformBinding? = null
    /**
     * Throws if read before onCreateView or after _binding is cleared, so asynchronous callbacks
     * must check _binding first.
     */
    private val binding get() = _binding!!

    /**
     * Written by the messages callback and read by onCreateOptionsMenu; it starts false, so the
     * first menu build shows the plain icon.
     */
    private var newPushNotifications: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which calls the view model immediately; the instance is
        // looked up through Kodein with the host activity.
        viewModel = with(activity).instance<VideoPlatformViewModel>().value
        // Without this, onCreateOptionsMenu is never called and the push notification icon never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).internalToolbarBinding
            .setTitle(getString(R.string.title_activity_start))
    }

    /**
     * A true result means the web view consumed the back step; false tells the caller to handle
     * back itself.
     */
    fun goBackIfPossible(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoPlatformBinding.inflate(inflater, container, false)
        // The web view stays hidden while loading or after an error and becomes visible only in
        // the done state.
        binding.activityIndicator.setStateListener(object :
            ActivityIndicatorFrameLayout.OnStateListener {
            override fun onStateError() {
                binding.webView.visibility = View.GONE
            }

            override fun onStateLoading() {
                binding.webView.visibility = View.GONE
            }

            override fun onStateDone() {
                binding.webView.visibility = View.VISIBLE
            }
        })
        // Entering the loading state before the request keeps the web view hidden until the config
        // arrives.
        binding.activityIndicator.isLoading()
        viewModel.getAppConfig {
            // The response can arrive after the binding was cleared; returning here avoids the
            // exception thrown by the binding getter.
            if (_binding == null) return@getAppConfig
            // Loading is ignored, an error shows the response's message or the generic short
            // error, and a success without data is also treated as an error.
            when (it) {
                is ResponseListener.Loading -> {
                }
                is ResponseListener.Error -> binding.activityIndicator.isError(
                    it.response.errorMessage ?: R.string.generalErrorInfoShort
                )
                is ResponseListener.Success -> {
                    val modelData = it.response.data
                    if (modelData != null) {
                        setModelToView(modelData)
                        // Switching to done triggers onStateDone, which makes the web view visible
                        // while the page loads.
                        binding.activityIndicator.isDone()
                    } else {
                        binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                    }
                }
            }
        }

        viewModel.getMessages {
            when (it) {
                is ResponseListener.Loading -> {
                }
                is ResponseListener.Error -> {
                }
                is ResponseListener.Success -> {
                    // new if the latest message is newer than the last one seen
                    newPushNotifications = if (!it.response.data.isNullOrEmpty()) {
                        // The list is known to be non-empty here, so max cannot fail; for example,
                        // times 100, 250 and 180 against a stored 200 give 250 > 200, which sets
                        // the flag to true.
                        val lastCreationTime: Long? = Collections.max(
                            it.response.data!!.map { message -> message.creationTime })
                        lastCreationTime != null && lastCreationTime > pref.lastPushNotification
                    } else {
                        false
                    }
                    // Forces onCreateOptionsMenu to run again so the icon reflects the new flag.
                    activity?.invalidateOptionsMenu()
                }
            }
        }

        return binding.root
    }

    private fun setModelToView(model: AppConfig) {
        // Without a URL nothing is loaded, even though the indicator is still set to done
        // afterwards.
        if (model.videoPlattformUrl != null) {
            getViewAsync {
                val webView: LandSalzburgDefaultWebView = binding.webView
                webView.loadUrl(model.videoPlattformUrl!!)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)

        val menuItemWarning: MenuItem = menu.findItem(R.id.toolbar_warning)
        // The action view may be missing, so every lookup below is null-safe.
        val menuItemPushNotifications: View? = menuItemWarning.actionView

        menuItemPushNotifications?.findViewById<View>(R.id.llc_push_notification)
            ?.setOnClickListener {
                requireContext().startActivity(
                    Intent(
                        requireContext(),
                        SettingsPushNotificationActivity::class.java
                    )
                )
            }

        // A new message selects the active variant of the icon; otherwise the plain variant is
        // used.
        if (newPushNotifications) {
            menuItemPushNotifications?.findViewById<View>(R.id.ib_push_notification_button)
                ?.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_icon_push_notification_new_active,
                context?.theme
            )
        } else {
            menuItemPushNotifications?.findViewById<View>(R.id.ib_push_notification_button)
                ?.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_icon_push_notification_new,
                context?.theme
            )
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, pending callbacks stop at the _binding check in the config callback.
        _binding = null
    }

    companion object {
        fun newInstance(): VideoPlatformFragment {
            return VideoPlatformFragment()
        }
    }

}

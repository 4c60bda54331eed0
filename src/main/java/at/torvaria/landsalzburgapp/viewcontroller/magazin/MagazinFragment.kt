/*
 * Shows a magazine web page whose URL comes from the app configuration, behind a loading
 * indicator, and highlights the toolbar's push-notification icon when recently sent messages are
 * newer than the last time stored in preferences. onCreate resolves the view model through Kodein
 * and turns on the options menu. onCreateView inflates the binding, ties the indicator's states to
 * web view visibility and starts two asynchronous requests. The config result loads the URL or
 * shows an error. The messages result sets newPushNotifications and invalidates the menu, so
 * onCreateOptionsMenu runs again and picks the icon from that flag.
 */
package at.torvaria.landsalzburgapp.viewcontroller.magazin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinSupportFragment
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.databinding.FragmentMagazinBinding
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationActivity
import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import java.util.Collections

/**
 * Use the [MagazinFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MagazinFragment : BaseLKodeinSupportFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; the config callback checks it for null before
     * it touches any view.
     */
    private var _binding: FragmentMagazinBinding? = null

    // This property is only valid between onCreateView and
    // onDestroy.
    private val binding get() = _binding!!

    private lateinit var viewModel: MagazinViewModel
    /**
     * Read only for lastPushNotification, the time that the newest message's creationTime is
     * compared against.
     */
    private var pref: ConfSharedPreferenceDao = ConfSharedPreferenceDao.singleton()

    /**
     * Written by the getMessages callback and read in onCreateOptionsMenu. It stays false until a
     * successful response arrives, so the menu first shows the plain icon.
     */
    private var newPushNotifications: Boolean = false

    companion object {
        fun newInstance(): MagazinFragment = MagazinFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved through Kodein with the activity as the argument, so the view model instance
        // depends on the host activity.
        viewModel = with(activity).instance<MagazinViewModel>().value
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).internalToolbarBinding.setTitle(getString(R.string.title_activity_start))
    }


    @Suppress("UNUSED")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMagazinBinding.inflate(inflater, container, false)

        // The web view is shown only in the done state; it is hidden while loading and on error.
        binding.activityIndicator.setStateListener(object : ActivityIndicatorFrameLayout.OnStateListener {
            override fun onStateLoading() {
                binding.webView.isVisible = false
            }

            override fun onStateDone() {
                binding.webView.isVisible = true
            }

            override fun onStateError() {
                binding.webView.isVisible = false
            }

        })

        // Enter the loading state before the request starts, so the web view stays hidden until
        // the config arrives.
        binding.activityIndicator.isLoading()
        viewModel.getAppConfig { appResponse ->
            if (_binding == null) return@getAppConfig
            when (appResponse) {
                is ResponseListener.Loading -> {
                }
                is ResponseListener.Error -> {
                    // If the response has no errorMessage, the generic short error string is shown
                    // instead.
                    binding.activityIndicator.isError(appResponse.response.errorMessage ?: R.string.generalErrorInfoShort)
                }
                is ResponseListener.Success -> {
                    // A success that carries null data is treated as an error rather than an empty
                    // page.
                    if (appResponse.response.data != null) {
                        setModelToView(appResponse.response.data!!)
                        binding.activityIndicator.isDone()
                    } else {
                        binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                    }
                }
            }
        }
        // Loading and Error responses leave newPushNotifications as it was. On Success the flag is
        // true only when the newest creationTime is greater than lastPushNotification. For
        // example, a maximum of 1000 against a stored 900 gives true, while an equal value gives
        // false, as do an empty list and a null list.
        viewModel.getMessages { appResponse ->
            when (appResponse) {
                is ResponseListener.Loading -> {
                }
                is ResponseListener.Error -> {
                }
                is ResponseListener.Success -> {
                    if (appResponse.response.data != null) {
                        if (!appResponse.response.data!!.isNullOrEmpty()) {
                            // The emptiness check above ensures that Collections.max receives at
                            // least one element.
                            val maxNotificationTime = Collections.max(appResponse.response.data!!.map { pm -> pm.creationTime })
                            if (maxNotificationTime != null && maxNotificationTime > pref.lastPushNotification) {
                                newPushNotifications = true
                            } else {
                                newPushNotifications = false
                            }
                        } else {
                            newPushNotifications = false
                        }
                    } else {
                        newPushNotifications = false
                    }
                    // Forces onCreateOptionsMenu to run again, so the icon matches the updated
                    // flag.
                    activity?.invalidateOptionsMenu()
                }
            }
        }
        return binding.root
    }

    /**
     * Nothing is loaded when magazinUrl is null, but the caller still marks the indicator done,
     * which shows a blank web view.
     */
    private fun setModelToView(model: AppConfig) {
        if (model.magazinUrl != null) {
            getViewAsync {
                binding.webView.loadUrl(model.magazinUrl!!)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.toolbar_menu, menu)

        val pushNotificationButton: View?
        var layoutContainer: View?

        val pushNotificationItem = menu.findItem(R.id.toolbar_warning)
        // If the menu item has no action view, neither the click handler nor the icon is set.
        val view = pushNotificationItem.actionView

        if (view != null) {
            layoutContainer = view.findViewById(R.id.llc_push_notification)

            if (layoutContainer != null) {
                layoutContainer.setOnClickListener {
                    val intent = Intent(requireContext(), SettingsPushNotificationActivity::class.java)
                    requireContext().startActivity(intent)
                }
            }

            // Both branches look up the same button and differ only in the drawable they assign.
            if (newPushNotifications) {
                pushNotificationButton = view.findViewById(R.id.ib_push_notification_button)

                if (pushNotificationButton != null) {
                    pushNotificationButton.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_icon_push_notification_new_active,
                            context?.theme ?: null
                        )
                }
            } else {
                pushNotificationButton = view.findViewById(R.id.ib_push_notification_button)
                if (pushNotificationButton != null) {
                    pushNotificationButton.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_icon_push_notification_new,
                            context?.theme ?: null
                        )
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true when the web view consumed the back action by stepping back in its history, and
     * false when the caller should handle back itself; it needs the binding to be present.
     */
    fun goBackIfPossible(): Boolean {
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else {
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

}

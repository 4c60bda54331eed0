/*
 * Shows a web page whose address comes from the app configuration, behind a loading indicator, and
 * marks the push-notification toolbar icon when newer messages exist. onCreateView starts two
 * asynchronous requests through the view model. The config result drives the indicator state and
 * loads the URL into the WebView. The message result sets newPushNotifications and invalidates the
 * options menu, so onCreateOptionsMenu runs again and picks the matching icon. The view model is
 * resolved in onCreate, so it is ready before onCreateView starts the requests.
 */
package at.torvaria.landsalzburgapp.viewcontroller.covid19

import android.annotation.SuppressLint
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
import at.torvaria.landsalzburgapp.databinding.FragmentCovid19Binding
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationActivity
import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import java.util.Collections

class Covid19Fragment : BaseLKodeinSupportFragment() {
    companion object {
        fun newInstance(): Covid19Fragment {
            return Covid19Fragment()
        }
    }

    /**
     * Resolved from the Kodein container with the activity as context; onCreateView depends on it
     * being set first.
     */
    private lateinit var viewModel: Covid19ViewModel
    private var _binding: FragmentCovid19Binding? = null
    /**
     * Throws whenever _binding is null, so it is only usable from onCreateView until onDestroy
     * clears it.
     */
    private val binding get() = _binding!!
    /**
     * Supplies lastPushNotification, the timestamp the newest message is compared against.
     */
    private var pref: ConfSharedPreferenceDao = ConfSharedPreferenceDao.singleton()
    /**
     * Read by onCreateOptionsMenu; stays false until a successful message response arrives.
     */
    private var newPushNotifications: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = with(activity).instance<Covid19ViewModel>().value
        // Without this, onCreateOptionsMenu is not called and the push icon never appears.
        setHasOptionsMenu(true)

    }

    override fun onResume() {
        super.onResume()
        (this.activity as MainActivity).internalToolbarBinding.setTitle(getString(R.string.title_activity_start))
    }

    /**
     * Returns true only when the WebView had history and stepped back; false leaves back handling
     * to the caller.
     */
    fun goBackIfPossible(): Boolean {
        var result = false
        if (binding.webView.canGoBack()) {
            result = true
            binding.webView.goBack()
        }

        return result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCovid19Binding.inflate(inflater, container, false)
        // The content is hidden while loading and on error and shown only on done, so the web view
        // appears only after a config was handled.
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

        // The indicator is set to loading before the requests start, so content stays hidden until
        // a result arrives.
        binding.activityIndicator.isLoading()

        viewModel.getAppConfig {
            // The response can arrive after the binding was cleared; returning early keeps the
            // binding getter from throwing.
            if (_binding == null) return@getAppConfig
            when (it) {
                is ResponseListener.Success -> {
                    val model = it.response.data
                    // A Success without data is shown as the same generic error as a failed call.
                    if (model != null) {
                        setModelToView(model)
                        binding.activityIndicator.isDone()
                    } else {
                        binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                    }
                }
                is ResponseListener.Error -> {
                    // Falls back to the generic short message when the error carries none.
                    binding.activityIndicator.isError(it.response.errorMessage
                            ?: R.string.generalErrorInfoShort)
                }
                is ResponseListener.Loading -> {
                }
            }
        }

        viewModel.getMessages { response ->
            when (response) {
                is ResponseListener.Success -> {
                    val pushNotifications = response.response.data

                    if (pushNotifications != null && pushNotifications.isNotEmpty()) {
                        // For example, creation times 100, 250 and 180 give a maximum of 250; with
                        // lastPushNotification 200 the flag becomes true, with 300 it becomes
                        // false.
                        val creationTimes: ArrayList<Long> = ArrayList<Long>(pushNotifications.size)
                        for (message: PushNotificationMessage in pushNotifications) {
                            creationTimes.add(message.creationTime)
                        }
                        // Only reached with a non-empty list, so Collections.max has an element to
                        // return.
                        val mostRecent: Long? = Collections.max(creationTimes)
                        newPushNotifications = mostRecent != null && mostRecent > pref.lastPushNotification
                    } else {
                        // A null or empty list clears the flag; Error and Loading responses leave
                        // it unchanged.
                        newPushNotifications = false
                    }
                    // Makes the system call onCreateOptionsMenu again so the icon reflects the new
                    // flag.
                    activity?.invalidateOptionsMenu()
                }
                is ResponseListener.Error -> {
                }
                is ResponseListener.Loading -> {
                }
            }
        }

        // Opens the same settings screen as the toolbar item.
        binding.imageButtonPushNotification.setOnClickListener() {
            val intent = Intent(requireContext(), SettingsPushNotificationActivity::class.java)
            startActivity(intent)
        }

        return binding.root
    }


    private fun setModelToView(model: AppConfig) {

        // Without a URL nothing is loaded, while the caller still switches the indicator to done.
        if (model.covid19Url != null) {
            getViewAsync {
                binding.webView.loadUrl(model.covid19Url!!)
            }
        }
    }

    /**
     * The menu is inflated fresh on each call, including after invalidateOptionsMenu.
     */
    @SuppressLint("RestrictedApi")
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.toolbar_menu, menu)

        // If the item has no action view, no click listener is set and the icon keeps its default
        // background.
        val warning = menu.findItem(R.id.toolbar_warning)

        // set listener for menu item if present
        val actionView = warning.actionView
        val warningLayout = actionView?.findViewById<View>(R.id.llc_push_notification)

        warningLayout?.setOnClickListener {
            // Open Push Notification View
            val intent = Intent(requireContext(), SettingsPushNotificationActivity::class.java)
            requireContext().startActivity(intent)
        }

        // update icon depending on whether there are new push notifications
        if (newPushNotifications) {
            // The active drawable marks messages newer than the stored timestamp; the else branch
            // restores the plain one.
            actionView?.findViewById<View>(R.id.ib_push_notification_button)?.background = ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_push_notification_new_active, context?.theme)
        } else {
            actionView?.findViewById<View>(R.id.ib_push_notification_button)?.background = ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_push_notification_new, context?.theme)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding reference so the getter fails fast afterwards.
        _binding = null
    }
}

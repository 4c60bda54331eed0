/*
 * Fragment counterpart of the push-notification base activity: it keeps the same
 * newPushNotifications flag and drives the same toolbar bell icon. onCreate resolves the
 * BaseViewModel against the host activity and opts into the options menu. Unlike the activity, it
 * does not fetch messages on its own; subclasses must call getMessages. The response updates the
 * flag and invalidates the host's menu, which calls onCreateOptionsMenu to redraw the icon.
 */
package at.torvaria.landsalzburgapp.viewcontroller.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinSupportFragment
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationActivity
import at.torvaria.library.storehouse.ResponseListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import java.util.Collections

abstract class BaseFragment(): BaseLKodeinSupportFragment() {
    /**
     * Provides lastPushNotification for the comparison in getMessages.
     */
    protected val pref = ConfSharedPreferenceDao.singleton()
    /**
     * lateinit: calling getMessages before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var baseViewModel: BaseViewModel
    protected var newPushNotifications: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentActivity = requireActivity()
        // Resolved with the host activity rather than the fragment as the Kodein context, then
        // copied into the lateinit field.
        val mViewModel: BaseViewModel by with(fragmentActivity).instance()
        baseViewModel = mViewModel

        // Without this call, the fragment's onCreateOptionsMenu is never invoked, and neither the
        // bell nor its icon is set up from here.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)

        menu.findItem(R.id.toolbar_warning).actionView?.findViewById<View>(R.id.llc_push_notification)?.let { actionView ->
            actionView.setOnClickListener {
                // requireContext is evaluated at click time and throws if the fragment has been
                // detached by then.
                requireContext().startActivity(Intent(requireContext(), SettingsPushNotificationActivity::class.java))
            }
        }

        // Repaints the icon from the current flag on each menu rebuild.
        updatePushNotificationIcon(menu.findItem(R.id.toolbar_warning).actionView)

        super.onCreateOptionsMenu(menu, inflater)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    protected fun updatePushNotificationIcon(actionView: View?) {
        // Uses context?.theme, so a detached fragment passes a null theme to getDrawable.
        if (newPushNotifications) {
            actionView?.findViewById<View>(R.id.ib_push_notification_button)?.let { actionView ->
                actionView.background = ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_push_notification_new_active, context?.theme)
            }
        } else {
            actionView?.findViewById<View>(R.id.ib_push_notification_button)?.let { actionView ->
                actionView.background = ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_push_notification_new, context?.theme)
            }
        }
    }


    /**
     * onComplete gets the computed flag on success and false on error; Loading responses are
     * ignored.
     */
    protected fun getMessages(onComplete: ((Boolean) -> Unit)? = null) {
        baseViewModel.getMessages{ response ->
            when(response) {
                is ResponseListener.Success -> {
                    response.response.data?.let {
                        // Example: times 40 and 90 against a stored 60 give 90 > 60, so true. An
                        // empty list skips Collections.max, which throws on empty input, and
                        // yields false.
                        newPushNotifications = if (it.any()) {
                            val listOfLastMessageTime = mutableListOf<Long>()
                            it.forEach { pushNotificationMessage ->
                                listOfLastMessageTime.add(pushNotificationMessage.creationTime)
                            }

                            Collections.max(listOfLastMessageTime)?.let { lastPushNotificationTimeStamp ->
                                lastPushNotificationTimeStamp > pref.lastPushNotification
                            } ?: false
                        } else {
                            false
                        }

                    } ?: run {
                        // Missing data is treated as no new messages.
                        newPushNotifications = false
                    }

                    // If the fragment is no longer attached when the response arrives, the menu is
                    // not refreshed, but the flag and the callback are still updated.
                    activity?.invalidateOptionsMenu()
                    onComplete?.invoke(newPushNotifications)
                }
                is ResponseListener.Error -> {
                    // Errors clear the flag, so the plain icon shows.
                    newPushNotifications = false
                    activity?.invalidateOptionsMenu()
                    onComplete?.invoke(false)
                }
                is ResponseListener.Loading -> {}
            }
        }
    }
}

/*
 * Base activity that tracks whether push messages newer than the last seen one exist, and shows
 * that state on the toolbar bell icon. onCreate fetches recent messages through the shared
 * BaseViewModel. Each response sets newPushNotifications and calls invalidateOptionsMenu, which
 * makes the system rebuild the menu. The rebuild inflates the menu, wires the bell to the push
 * settings screen and picks the icon from the flag. Subclasses may call getMessages again with a
 * callback to refresh the state.
 */
package at.torvaria.landsalzburgapp.viewcontroller.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationActivity
import at.torvaria.library.storehouse.ResponseListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import java.util.Collections

abstract class BaseActivity<VB: ViewBinding>: BaseLKodeinAppCompatActivity<VB>() {
    /**
     * Supplies lastPushNotification, the timestamp that the newest message time is compared
     * against.
     */
    protected val pref = ConfSharedPreferenceDao.singleton()
    /**
     * Resolved lazily through Kodein, with this activity as the context argument.
     */
    protected val baseViewModel: BaseViewModel by with(this as FragmentActivity).instance()
    /**
     * Starts false, so the plain icon shows until a successful response says otherwise.
     */
    protected var newPushNotifications: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMessages()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)

        // Both lookups are null-safe; a missing action view or child leaves the click unwired.
        menu.findItem(R.id.toolbar_warning).actionView?.findViewById<View>(R.id.llc_push_notification)?.let { actionView ->
            actionView.setOnClickListener {
                startActivity(Intent(this, SettingsPushNotificationActivity::class.java))
            }
        }

        // Runs on every menu rebuild, so the icon follows the value set by the latest getMessages
        // response.
        updatePushNotificationIcon(menu.findItem(R.id.toolbar_warning).actionView)

        return super.onCreateOptionsMenu(menu)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    protected fun updatePushNotificationIcon(actionView: View?) {
        if (newPushNotifications) {
            actionView?.findViewById<View>(R.id.ib_push_notification_button)?.let { actionView ->
                actionView.background = ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_push_notification_new_active, theme)
            }
        } else {
            actionView?.findViewById<View>(R.id.ib_push_notification_button)?.let { actionView ->
                actionView.background = ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_push_notification_new, theme)
            }
        }
    }

    /**
     * onComplete receives the computed flag on success and false on error; it is not invoked for
     * Loading.
     */
    protected fun getMessages(onComplete: ((Boolean) -> Unit)? = null) {
        baseViewModel.getMessages{ response ->
            when(response) {
                is ResponseListener.Success -> {
                    response.response.data?.let {
                        // Example: creation times 100, 250 and 180 with a stored
                        // lastPushNotification of 200 give a maximum of 250 > 200, so true; a
                        // stored 300 gives false. The any() check keeps Collections.max away from
                        // an empty list, where it would throw.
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
                        // Null data counts as no new messages.
                        newPushNotifications = false
                    }

                    // Forces onCreateOptionsMenu to run again so the icon is repainted.
                    invalidateOptionsMenu()
                    onComplete?.invoke(newPushNotifications)
                }
                is ResponseListener.Error -> {
                    // On an error the flag is cleared, so the plain icon shows.
                    newPushNotifications = false
                    invalidateOptionsMenu()
                    onComplete?.invoke(false)
                }
                is ResponseListener.Loading -> {}
            }
        }
    }
}

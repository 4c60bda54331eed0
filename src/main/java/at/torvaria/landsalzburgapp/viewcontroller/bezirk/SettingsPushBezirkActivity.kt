/*
 * Shows a settings screen with one switch per push-notification reminder and keeps each switch in
 * step with a server subscription. The activity sets up the toolbar and places
 * `MyPreferenceFragment` in the container. The fragment loads the preference XML, then builds the
 * switches from the activity's view model. Each switch click subscribes or unsubscribes one
 * identifier. A failed or empty result flips the switch back, and a success updates the view
 * model's record of which reminders are set.
 */
package at.torvaria.landsalzburgapp.viewcontroller.bezirk

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.databinding.ActivitySettingsBinding
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.oesterreichlibrary.dao.AustriaConfSharedPreferenceDao
import com.github.salomonbrys.kodein.LazyKodein
import com.github.salomonbrys.kodein.LazyKodeinAware
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.firebase.iid.FirebaseInstanceId
import java.net.URLDecoder

class SettingsPushBezirkActivity :
    BaseLKodeinAppCompatActivity<ActivitySettingsBinding>() {

    /**
     * Resolved lazily through Kodein with this activity as context. The fragment reads this same
     * property, so activity and fragment share one view model instance.
     */
    private val viewModel: SettingsPushNotificationViewModel by with(this as FragmentActivity).instance<SettingsPushNotificationViewModel>()

    override fun inflateBinding(): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(layoutInflater)
    }
    /**
     * Reads the binding on every access, so it only works once the base class has inflated the
     * binding.
     */
    private val myToolbar: Toolbar
        get() = binding.includeToolbarActionbar.toolbar
    override fun getToolbar(): Toolbar {
        return myToolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the `supportActionBar` calls below, which would otherwise find no
        // action bar and do nothing.
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // `replace` means a fragment restored after recreation is swapped for a new one rather
        // than stacked on top of it.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, MyPreferenceFragment.newInstance())
            .commit()

        supportActionBar?.setTitle("")

    }

    class IntentParameter {
        companion object {
            const val TITLE = "title"
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves exactly like the back button.
            android.R.id.home -> {
                onBackPressed()

                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }

    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    class MyPreferenceFragment : PreferenceFragmentCompat(), LazyKodeinAware {

        companion object {
            fun newInstance() = MyPreferenceFragment()
        }
        private lateinit var preferenceCategory: PreferenceCategory
        override val kodein: LazyKodein = LazyKodein(appKodein)
        private val viewModel: SettingsPushNotificationViewModel
            get(){
                // Assumes the fragment is attached to `SettingsPushBezirkActivity`. Before
                // attachment `activity` is null, and the cast throws.
                return (activity as SettingsPushBezirkActivity).viewModel
            }
        private var pref: ConfSharedPreferenceDao = ConfSharedPreferenceDao.singleton()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = super.onCreateView(inflater,container,savedInstanceState)

            return view
        }

        override fun onResume() {
            super.onResume()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Preferences are loaded here because `onCreatePreferences` is left empty.
            addPreferencesFromResource(R.xml.bezirk_settings)

            // The `!!` throws if the XML has no preference with this key, and the cast fails if
            // that preference is not a category.
            preferenceCategory = findPreference<Preference>("pCPushNotification")!! as PreferenceCategory
            preferenceScreen.addPreference(preferenceCategory)
            // Developer mode decides whether `getReminders` also returns the test reminder.
            setUpPushNotificationPreferenceCategory(preferenceCategory, AustriaConfSharedPreferenceDao.singleton().isDeveloperModeActive())
        }

        private fun setUpPushNotificationPreferenceCategory(category: PreferenceCategory, withTestObj: Boolean):PreferenceCategory{

            val ctx = activity!!

            // A plain info row with no switch, placed above all reminder switches.
            val preference = Preference(ctx)
            preference.summary = getString(R.string.infoTextSetGeofenceRegion)
            preference.isIconSpaceReserved = false
            category.addPreference(preference)

            // Read once, so every switch's starting state comes from this single snapshot of set
            // identifiers.
            val whichReminderIsSet = viewModel.getWhichReminderIsSet()
            viewModel.getReminders(withTestObj).forEach {
                // An entry named exactly "Test" is swapped for the special switch built from
                // `getTestReminders()`, which uses that object's identifier and name rather than
                // this entry's.
                if (it.name == "Test"){
                    category.addPreference(createTestSwitch(whichReminderIsSet))
                }
                else{
                    val preference = SwitchPreference(activity!!)

                    preference.isChecked = whichReminderIsSet.contains(it.identifier)
                    // The name is URL-decoded, e.g. "Salzburg%20Stadt" or "Salzburg+Stadt" both
                    // become "Salzburg Stadt". A malformed "%" sequence makes `decode` throw.
                    preference.title = "${URLDecoder.decode(it.name,"UTF-8")}"
                    setupSwitchChangedAction(preference, it.identifier)
                    category.addPreference(preference)
                }
            }

            return category
        }
        /**
         * The title puts the Firebase instance ID on a second line.
         */
        private fun createTestSwitch(whichGeofenceIsSet: Set<String>): SwitchPreference{
            val testReminders = viewModel.getTestReminders()
            val ctx = activity!!

            val preference = SwitchPreference(ctx)

            preference.isChecked = whichGeofenceIsSet.contains(testReminders.identifier)
            preference.title = "${testReminders.name}\r\nInstance ID: ${FirebaseInstanceId.getInstance().id}"
            setupSwitchChangedAction(preference,testReminders.identifier)

            return preference
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        }

        /**
         * `errorMessage` is a string resource id. The dialog cannot be dismissed by tapping
         * outside, only with OK, which does nothing else.
         */
        private fun showErrorAlert(errorMessage: Int){
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.info))
            builder.setMessage(getString(errorMessage))
            builder.setCancelable(false)
            builder.setPositiveButton(
                android.R.string.ok
            ) { _, _ ->

            }
            val alert = builder.create()
            alert.show()
        }
        /**
         * The click listener runs after the `SwitchPreference` has already toggled itself, so
         * `isChecked` here is the state the user just chose. Checked means subscribe, unchecked
         * means unsubscribe.
         */
        private fun setupSwitchChangedAction(preference: SwitchPreference, identifier: String){
            preference.setOnPreferenceClickListener {
                // A new progress dialog is made for each click. `Loading` shows it, and every
                // `Error` or `Success` branch hides it.
                val dialog = ProgressDialog(context)
                dialog.setMessage(getString(R.string.dataIsTransmittedInfo))
                dialog.setCancelable(false)

                if (preference.isChecked) {
                    viewModel.subscribe(listOf(identifier)) {
                        when(it) {
                            is ResponseListener.Loading -> {
                                dialog.show()
                            }
                            is ResponseListener.Error -> {
                                // On error the switch is reset to unchecked, undoing the user's
                                // toggle. The response's own message is shown when present, and
                                // the generic update error otherwise.
                                dialog.hide()
                                preference.isChecked = false
                                showErrorAlert(it.response.errorMessage ?: R.string.updateErrorInfo)
                            }
                            is ResponseListener.Success -> {
                                // Success only counts when `data` is non-null; a null payload is
                                // handled like an error. Only real success records the identifier
                                // as set.
                                it.response.data?.also {
                                    viewModel.addReminderIsSet(identifier)
                                    dialog.hide()
                                } ?: run {
                                    dialog.hide()
                                    preference.isChecked = false
                                    showErrorAlert(R.string.updateErrorInfo)
                                }

                            }
                        }
                    }
                } else {
                    // Mirror of the subscribe branch: failures restore the switch to checked, and
                    // only non-null success data removes the identifier from the set list.
                    viewModel.unsubscribe(listOf(identifier)){
                        when(it) {
                            is ResponseListener.Loading -> {
                                dialog.show()
                            }
                            is ResponseListener.Error -> {
                                dialog.hide()
                                // Puts the switch back on because the unsubscribe did not go
                                // through.
                                preference.isChecked = true
                                showErrorAlert(it.response.errorMessage ?: R.string.updateErrorInfo)
                            }
                            is ResponseListener.Success -> {
                                it.response.data?.also {
                                    // Keeps the stored set in step, so the next screen build shows
                                    // this switch off.
                                    viewModel.removeReminderIsSet(identifier)
                                    dialog.hide()
                                } ?: run {
                                    dialog.hide()
                                    preference.isChecked = true
                                    showErrorAlert(R.string.updateErrorInfo)
                                }

                            }
                        }
                    }
                }


                // Returning true marks the click as handled.
                return@setOnPreferenceClickListener true
            }
        }
    }

}

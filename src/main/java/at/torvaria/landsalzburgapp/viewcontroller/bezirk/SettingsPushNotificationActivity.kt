/*
 * Builds the push-notification settings screen: the activity hosts a preference fragment whose
 * entries come from an XML resource, and whose clicks open the system app-details page, the
 * message archive, the district and weather topic screens, and developer options. The fragment
 * reaches the activity's view model through a cast, so it only works while attached to this
 * activity. Each resume makes the master switch mirror whether the system allows notifications and
 * shows the push category only when it does. On creation, fetched messages decide whether the
 * archive entry shows its marker, and repeated taps on the archive info entry count toward turning
 * on developer mode.
 */
package at.torvaria.landsalzburgapp.viewcontroller.bezirk

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.dao.util.ApplicationInfo
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.databinding.ActivitySettingsBinding
import at.torvaria.landsalzburgapp.view.pushnotificationarchive.CustomPushArchivePreference
import at.torvaria.landsalzburgapp.viewcontroller.pushnotificatinarchive.PushNotificationArchiveActivity
import at.torvaria.landsalzburgapp.viewcontroller.setting.DeveloperOptionsActivity
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.oesterreichlibrary.dao.AustriaConfSharedPreferenceDao
import com.github.salomonbrys.kodein.LazyKodein
import com.github.salomonbrys.kodein.LazyKodeinAware
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import java.util.Collections

class SettingsPushNotificationActivity : BaseLKodeinAppCompatActivity<ActivitySettingsBinding>() {

    /**
     * Resolved from Kodein with this activity as context; the fragment reads this same instance
     * through its own viewModel getter.
     */
    private val viewModel: SettingsPushNotificationViewModel by with(this as FragmentActivity).instance()

    override fun inflateBinding() = ActivitySettingsBinding.inflate(layoutInflater)

    override fun getToolbar(): Toolbar {
        return binding.includeToolbarActionbar.toolbar
    }
        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

            setSupportActionBar(binding.includeToolbarActionbar.toolbar)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // replace swaps out any fragment already in the container, so a recreated activity
            // still shows only one preference fragment.
            supportFragmentManager.beginTransaction().replace(R.id.container, MyPreferenceFragment.newInstance()).commit()

            // Callers can set the title through the TITLE extra; if the intent, its extras or the
            // key are missing, the default push-notification string is used.
            supportActionBar?.title = intent?.extras?.getString(IntentParameter.TITLE) ?: getString(R.string.pushNotification)
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like back, returning to whatever screen opened this one.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Holds the extra key that callers put into the launching intent to choose the toolbar title.
     */
    class IntentParameter {
        companion object {
            const val TITLE = "title"
        }
    }

    class MyPreferenceFragment : PreferenceFragmentCompat(), LazyKodeinAware {

        override val kodein = LazyKodein(appKodein)

        /**
         * Supplies the stored lastPushNotification time that the archive marker check compares
         * against.
         */
        private var pref: ConfSharedPreferenceDao = ConfSharedPreferenceDao.singleton()
        private lateinit var preferenceCategory: PreferenceCategory

        /**
         * Counts taps on the archive info entry and is compared against exactly 20f; it lives only
         * as long as this fragment instance.
         */
        private var howManyTimesClickedForDeveloperMode = 0f

        companion object {
            fun newInstance(): MyPreferenceFragment {
                return MyPreferenceFragment()
            }
        }

        /**
         * Left empty because the preferences are added in onCreate through
         * addPreferencesFromResource.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        }

        /**
         * Casts the host activity on every access, so it fails if the fragment is detached or
         * hosted by another activity.
         */
        private val viewModel: SettingsPushNotificationViewModel
            get() = (activity as SettingsPushNotificationActivity).viewModel

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = super.onCreateView(inflater, container, savedInstanceState)

            return view
        }

        override fun onResume() {
            super.onResume()

            // Re-read on every resume because the user can change the permission on the system
            // page opened from the switch dialog; returning here brings the switch and category
            // back in line with the real state.
            val isEnabled: Boolean = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
            val pref = findPreference<SwitchPreference>("isPushnotificationActive")!!
            pref.isChecked = isEnabled
            // The developer-mode flag passed here is not read by isEnabledPushSection; only
            // isEnabled decides visibility.
            isEnabledPushSection(preferenceCategory, isEnabled, AustriaConfSharedPreferenceDao.singleton().isDeveloperModeActive())
        }

        @Override
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Must run before every findPreference below, since each lookup uses !! and throws if
            // its key is absent from the resource.
            addPreferencesFromResource(R.xml.settings)

            val whichSoftwareversion = findPreference<Preference>("whichSoftwareversion")!!
            whichSoftwareversion.summary = "1.6.3"

            // Initialises the lateinit field; onResume depends on it and runs only after onCreate.
            preferenceCategory = findPreference<PreferenceCategory>("pCPushNotification")!!
            preferenceScreen.addPreference(preferenceCategory)

            setUpPushNotificationPreferenceCategory(preferenceCategory, AustriaConfSharedPreferenceDao.singleton().isDeveloperModeActive())

            val switchIsPushnotificationActive = findPreference<SwitchPreference>("isPushnotificationActive")!!
            switchIsPushnotificationActive.apply {
                // When this listener runs, the tap has already flipped isChecked, so true means
                // the user is turning notifications on and the message asks them to allow them in
                // system settings.
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(getString(R.string.info))
                    if (isChecked) {
                        builder.setMessage(getString(R.string.allowPushNotificationsInSettings))
                    } else {
                        builder.setMessage(getString(R.string.disallowPushNotificationsInSettings))
                    }
                    // Not cancelable, so the dialog closes only through OK or Cancel and the
                    // Cancel revert cannot be skipped.
                    builder.setCancelable(false)
                    // OK leaves the switch as tapped; the real system state is applied in onResume
                    // when the user comes back.
                    builder.setPositiveButton(android.R.string.ok) { _, _ ->
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", ApplicationInfo.getPackageName(requireContext()), null)
                        intent.data = uri

                        startActivity(intent)
                    }
                    builder.setNegativeButton(R.string.cancel) { _, _ ->
                        isChecked = !isChecked
                        isEnabledPushSection(preferenceCategory, isChecked, AustriaConfSharedPreferenceDao.singleton().isDeveloperModeActive())
                    }
                    builder.create().show()
                    true
                }
            }
            val archivePreference = findPreference<CustomPushArchivePreference>("isPushnotificationArchive")!!
            archivePreference.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener({
                    val myIntent = Intent(requireContext(), PushNotificationArchiveActivity::class.java)
                    requireActivity().startActivity(myIntent)
                    true
                })
            }

            findPreference<Preference>("pushDisctrictTopics")!!.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    val intent = Intent(requireContext(), SettingsPushBezirkActivity::class.java)
                    requireActivity().startActivity(intent)
                    true
                }
            }

            findPreference<Preference>("weatherPushSettings")!!.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    val intent = Intent(requireContext(), SettingsPushWeatherActivity::class.java)
                    requireActivity().startActivity(intent)
                    true
                }
            }

            // Show the red point on the archive entry when a message is newer than the last one seen
            viewModel.getMessages {
                // Loading and Error leave the marker in whatever state it already had.
                when (it) {
                    is ResponseListener.Loading -> {
                    }
                    is ResponseListener.Success -> {
                        if (it.response.data != null && it.response.data!!.isNotEmpty()) {
                            // For example, creation times 100, 250 and 180 give 250; with
                            // lastPushNotification at 200 the marker is switched on, and at 300 it
                            // is switched off.
                            val maxCreationTime = Collections.max(it.response.data!!.map { it.creationTime })

                            if (maxCreationTime != null && maxCreationTime > pref.lastPushNotification) {
                                archivePreference.toggleActivePoint(true)
                            } else {
                                archivePreference.toggleActivePoint(false)
                            }
                        } else {
                            // A null or empty list clears the marker.
                            archivePreference.toggleActivePoint(false)
                        }
                    }
                    is ResponseListener.Error -> {
                    }
                }
            }
        }

        /**
         * Visibility depends only on isPushnotificationActive; the category is hidden while
         * notifications are off.
         */
        private fun isEnabledPushSection(preferenceCategory: PreferenceCategory, isPushnotificationActive: Boolean, testObj: Boolean) {
                // Enable or Disable Push Notification Section with setting pushnotifications
                preferenceCategory.isVisible = isPushnotificationActive
        }

        /**
         * Returns the category it was given unchanged; the caller ignores the result.
         */
        private fun setUpPushNotificationPreferenceCategory(preferenceCategory: PreferenceCategory, testObeject: Boolean): PreferenceCategory {
            val developer = findPreference<Preference>("developerOptions")!!
            developer.onPreferenceClickListener = Preference.OnPreferenceClickListener({
                val intent = Intent(requireContext(), DeveloperOptionsActivity::class.java)
                requireActivity().startActivity(intent)
                true
            })

            // Repeated taps on the archive info entry unlock the developer mode
            findPreference<Preference>("infoTextPushArchiv")!!.apply {
                onPreferenceClickListener = Preference.OnPreferenceClickListener({
                    // Starting from 0, taps one to twenty only raise the counter to 20, so the
                    // twenty-first tap turns developer mode on, shows a toast and reveals the
                    // developer entry; once the mode is on, further taps keep incrementing.
                    if (howManyTimesClickedForDeveloperMode == 20f && !AustriaConfSharedPreferenceDao.singleton().isDeveloperModeActive()) {
                        Toast.makeText(activity, R.string.activatedTestModus, Toast.LENGTH_LONG).show()
                        AustriaConfSharedPreferenceDao.singleton().setDeveloperModeActive(true)
                        developer.isVisible = true
                    } else {
                        ++howManyTimesClickedForDeveloperMode
                    }
                    true
                })
            }


            // Shows the developer entry at creation when developer mode is already stored as
            // active; otherwise it keeps the visibility set in the XML.
            if (ConfSharedPreferenceDao.singleton().isDeveloperModeActive()) {
                developer.isVisible = true
            }

            return preferenceCategory
        }

    }
}

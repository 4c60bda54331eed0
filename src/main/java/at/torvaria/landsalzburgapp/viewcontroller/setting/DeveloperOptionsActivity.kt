/*
 * Shows a developer screen listing four identifiers: the Firebase instance ID, the Firebase
 * messaging token, the subscribed Firebase topics and the Android ID. The activity sets up the
 * toolbar and places a preference fragment into R.id.container. The fragment reads its view model
 * through the host activity, so it only works when that host is a DeveloperOptionsActivity. Each
 * value is written into its preference's summary, and the first three arrive asynchronously once a
 * task or callback succeeds. Tapping a preference copies its current summary to the clipboard and
 * confirms with a toast.
 */
package at.torvaria.landsalzburgapp.viewcontroller.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.dao.util.ApplicationInfo
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ActivityDeveloperoptionsBinding

import com.github.salomonbrys.kodein.LazyKodein
import com.github.salomonbrys.kodein.LazyKodeinAware
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging

class DeveloperOptionsActivity : BaseLKodeinAppCompatActivity<ActivityDeveloperoptionsBinding>() {

    override fun inflateBinding(): ActivityDeveloperoptionsBinding = ActivityDeveloperoptionsBinding.inflate(layoutInflater)

    override fun getToolbar(): Toolbar = binding.includeToolbarActionbar.toolbar

    /**
     * Resolved through Kodein with this activity as the argument, and read by the nested fragment
     * through its own viewModel getter.
     */
    private val viewModel: DeveloperOptionsViewModel by with(this as FragmentActivity).instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every creation, so after a recreation the fragment restored by the fragment
        // manager is swapped for a fresh one, which then loads all values again.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, MyPreferenceFragment.newInstance())
            .commit()


        // The toolbar must be installed first, because until then supportActionBar may be null;
        // the safe calls below tolerate that.
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (supportActionBar)?.title = "Developer options"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The up arrow acts like the back button and returns to whatever screen is below, not
            // to a declared parent.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private val myToolbar: Toolbar
        get() = binding.includeToolbarActionbar.toolbar

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Needs DeveloperOptionsActivity as its host, because the viewModel getter casts the activity
     * and fails when the fragment is detached or hosted elsewhere.
     */
    class MyPreferenceFragment : PreferenceFragmentCompat(), LazyKodeinAware {
        override val kodein: LazyKodein = LazyKodein(appKodein)

        private val viewModel: DeveloperOptionsViewModel
            get() = (activity as DeveloperOptionsActivity).viewModel

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        override fun onResume() {
            super.onResume()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Preferences are inflated here instead of in onCreatePreferences. This must come
            // before the findPreference calls, and each key looked up below must exist in this XML
            // or the !! throws.
            addPreferencesFromResource(R.xml.developeroptions)


            // firebase instance id
            findPreference<Preference>("firebaseInstanceId")!!.let { preference ->
                FirebaseInstanceId.getInstance().instanceId.apply {
                    // Called only on success. If the task fails, the summary keeps its value from
                    // the XML and a tap copies that value instead.
                    addOnSuccessListener { instanceIdResult: InstanceIdResult ->
                        preference.summary = instanceIdResult.id
                        Log.i(tag, "firebaseInstanceId: ${instanceIdResult.id}")
                    }
                }

                // Copies it.summary as it stands at the moment of the tap, so a tap before the ID
                // arrives copies the earlier summary.
                preference.setOnPreferenceClickListener {
                    val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("firebaseInstanceId", it.summary)
                    clipboard.setPrimaryClip(clip)

                    Toast.makeText(requireContext(), "firebaseInstanceId copied", Toast.LENGTH_LONG).show()

                    true
                }
            }

            // firebase device token
            findPreference<Preference>("firebaseDeviceToken")!!.let { preference ->
                FirebaseMessaging.getInstance().token.apply {
                    // Same pattern as the instance ID: the token appears in the summary only after
                    // the task succeeds.
                    addOnSuccessListener { deviceToken: String ->
                        preference.summary = deviceToken
                        Log.i(tag, "firebaseDeviceToken: ${deviceToken}")
                    }
                }

                preference.setOnPreferenceClickListener {
                    val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("firebaseDeviceToken", it.summary)
                    clipboard.setPrimaryClip(clip)

                    Toast.makeText(requireContext(), "firebaseDeviceToken copied", Toast.LENGTH_LONG).show()

                    true
                }
            }

            // copy to clipboard of all firebase topics
            findPreference<Preference>("firebaseTopics")!!.let { preference ->

                viewModel.loadSubscribedTopicsFromFirebase { success, topics ->
                    if(success && topics != null) {
                        // Reached only when the call succeeded with a non-null list. For example,
                        // topics [news, weather] become the summary "news, weather" through the
                        // default ", " separator.
                        val topicsString = topics.joinToString()
                        preference.summary = topics.joinToString()
                        Log.i(tag, "firebaseTopics: ${topicsString}")
                    }
                }

                preference.setOnPreferenceClickListener {
                    val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("firebaseTopics", it.summary)
                    clipboard.setPrimaryClip(clip)

                    Toast.makeText(requireContext(), "firebaseTopics copied", Toast.LENGTH_LONG).show()

                    true
                }
            }

            // gsDeviceId (ANDROID ID)
            findPreference<Preference>("gsDeviceId")!!.let { preference ->
                val gsDeviceId = ApplicationInfo.getAndroidId(requireActivity()).also {
                    // Unlike the Firebase values, the Android ID is read synchronously, so its
                    // summary is already set when the fragment's view is built.
                    preference.summary = ApplicationInfo.getAndroidId(requireActivity())
                }
                Log.i(tag, "gsDeviceId: ${gsDeviceId}")

                preference.setOnPreferenceClickListener {
                    val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("gsDeviceId", it.summary)
                    clipboard.setPrimaryClip(clip)

                    Toast.makeText(requireContext(), "gsDeviceId copied", Toast.LENGTH_LONG).show()

                    true
                }
            }
        }

        /**
         * Left empty because the preferences are already added in onCreate.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        }

        companion object {
            fun newInstance(): MyPreferenceFragment = MyPreferenceFragment()
        }
    }
}

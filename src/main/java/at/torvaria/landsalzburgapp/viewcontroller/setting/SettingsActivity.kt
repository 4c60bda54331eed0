/*
 * Shows the app's settings screen. The preferences are inflated from R.xml.settings into a
 * preference fragment placed in R.id.container, and the toolbar's up arrow acts as back. The
 * fragment fetches SettingsViewModel from its host in onCreate, so it must be hosted by a
 * SettingsActivity.
 */
package at.torvaria.landsalzburgapp.viewcontroller.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.databinding.ActivitySettingsBinding

import com.github.salomonbrys.kodein.LazyKodein
import com.github.salomonbrys.kodein.LazyKodeinAware
import com.github.salomonbrys.kodein.android.appKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class SettingsActivity : BaseLKodeinAppCompatActivity<ActivitySettingsBinding>() {

    /**
     * Resolved through Kodein with this activity as the argument, and read by the fragment in its
     * onCreate.
     */
    private val viewModel: SettingsViewModel by with(this as FragmentActivity).instance()
    override fun inflateBinding(): ActivitySettingsBinding = ActivitySettingsBinding.inflate(layoutInflater)

    override fun getToolbar(): Toolbar = binding.includeToolbarActionbar.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new fragment replaces any restored one on every creation, so any state held in the
        // fragment's fields starts over.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, MyPreferenceFragment())
            .commit()

        // Installs the toolbar before configuring supportActionBar, and the safe calls skip the
        // setup if the action bar is still null.
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onStop() {
        super.onStop()
    }

    private val myToolbar: Toolbar
        get() = binding.includeToolbarActionbar.toolbar

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // Up navigation is handled as back, which returns to the previous screen.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * Nested class without a reference to this activity, so the system can re-create it
     * through its no-argument constructor after process death.
     */
    class MyPreferenceFragment : PreferenceFragmentCompat(), LazyKodeinAware {
        /**
         * Backed by the application-wide Kodein container, which is resolved lazily on first use.
         */
        override val kodein: LazyKodein = LazyKodein(appKodein)

        private var pushNotificationViewModel: SettingsViewModel? = null

        private var preferenceCategory: PreferenceCategory? = null

        private var howManyTimesClickedForDeveloperMode = 0f


        private var pref = ConfSharedPreferenceDao.singleton()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // The nullable cast followed by !! throws if the fragment is not yet attached, and a
            // different host activity makes the cast fail.
            pushNotificationViewModel = (activity as SettingsActivity?)!!.viewModel

            addPreferencesFromResource(R.xml.settings)

        }


        /**
         * Empty because the XML is added in onCreate instead.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        }
    }
}

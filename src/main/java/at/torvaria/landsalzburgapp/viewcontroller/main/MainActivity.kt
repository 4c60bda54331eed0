/*
 * Hosts the app's main screen: a toolbar with the logo as home button, a bottom navigation bar and
 * one container where exactly one top-level fragment is swapped in by openFragment. Bottom-bar
 * taps, the home button, programmatic selection and the parent-letter deep link all end in
 * openFragment, and the deep link additionally waits for the resumed StartFragment before handing
 * it the letter id. On start it also triggers the push server sync through MainViewModel, shows an
 * update dialog when AppSiren reports a newer store version and, from API 33 on, asks for the
 * notification permission.
 */
package at.torvaria.landsalzburgapp.viewcontroller.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.extenstion.visibleFragment
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ActivityMainBinding
import at.torvaria.landsalzburgapp.view.AppUpdateInfoDialog
import at.torvaria.landsalzburgapp.view.LandSalzburgToolbar
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.DistrictFragment
import at.torvaria.landsalzburgapp.viewcontroller.magazin.MagazinFragment
import at.torvaria.landsalzburgapp.viewcontroller.start.StartFragment
import at.torvaria.landsalzburgapp.viewcontroller.ticker.TickerFragment
import at.torvaria.landsalzburgapp.viewcontroller.videoplatform.VideoPlatformFragment
import at.torvaria.zellamseekaprunapp.updatemanager.AppSiren
import at.torvaria.zellamseekaprunapp.updatemanager.AppSirenModel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.concurrent.CopyOnWriteArrayList
import mu.KLogger
import mu.KotlinLogging

class MainActivity :
    BaseLKodeinAppCompatActivity<ActivityMainBinding>(exitOnLifeCycleDestroy = false),
    BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Each call site passes an empty message lambda, so only the exception carries information.
     */
    val logger = KotlinLogging.logger {}

    private var menuCallback = MenuCallback()
    /**
     * Resolved lazily through Kodein with this activity as argument, so the lookup happens on
     * first access in onCreate, after super.onCreate.
     */
    private val viewModel: MainViewModel by with(this as FragmentActivity).instance()

    /**
     * Registriert den Launcher für die Benachrichtigungsberechtigung
     */
    private val requestNotificationPermission: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Aktualisiere die Intent der Activity
        setIntent(intent)
        // Verarbeite den neuen Deep Link
        handleParentLetterDeepLink(intent)
    }


    override fun inflateBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }


    private val myToolbar: LandSalzburgToolbar get() = binding.includeToolbarActionbar.toolbar



    override fun getToolbar(): Toolbar {
        return myToolbar
    }

    val internalToolbarBinding: LandSalzburgToolbar get() = binding.includeToolbarActionbar.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(myToolbar)
        myToolbar.setNavigationIcon(R.drawable.ic_land_salzburg_logo)
        myToolbar.setNavigationContentDescription(R.string.landSalzburg)
        myToolbar.contentInsetStartWithNavigation = 0
        myToolbar.setContentInsetsRelative(0, 0)

        // Safe to force-unwrap only because setSupportActionBar was called just above.
        supportActionBar!!.setDisplayUseLogoEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)



        // Started on every onCreate, including recreations after configuration changes.
        viewModel.syncFirebasePushNotificationServer()

        binding.bottomNavigationView.setOnNavigationItemSelectedListener(this)
        // With a null tint list the bottom bar draws the icons in their own colours instead of
        // tinting them by checked state.
        binding.bottomNavigationView.itemIconTintList = null

        // On recreation the FragmentManager restores the previous fragment itself, so the start
        // page is only added on a fresh launch.
        if (savedInstanceState == null) {
            openFragment("home-fragment") {
                StartFragment.newInstance()
            }
        }

        handleParentLetterDeepLink(intent)

        // Prüft, ob im App Store eine neuere Version vorliegt
        AppSiren.singleton().wail { helper, result ->

            when (result) {

                is AppSiren.Result.Error -> {
                    logger.error(result.error.asException()) {}
                }

                is AppSiren.Result.Success -> {

                    val dialog = AppUpdateInfoDialog(this@MainActivity)

                    dialog.setClickListenerByUpdateButton {
                        helper.launchAppStore()
                        dialog.dismiss()
                    }

                    dialog.setClickListenerBySkipButton {
                        dialog.dismiss()
                    }

                    // The skip button is offered only for the RELAXED rule; for any other rule the
                    // dialog can be left only through the update button or dismissal.
                    dialog.setShowSkipButton(result.item.updateRule == AppSirenModel.UpdateRule.RELAXED)

                    dialog.show()
                }
            }
        }

        // POST_NOTIFICATIONS exists as a runtime permission only from API 33, so older versions
        // skip the request.
        if (Build.VERSION.SDK_INT >= 33) {
            checkNotificationPermission()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> {
                // The home (logo) button returns to the start page unless it is already the
                // visible fragment.
                supportFragmentManager.visibleFragment.let { fragment ->
                    when (fragment) {
                        is StartFragment -> {
                            // Startseite ist bereits sichtbar
                        }

                        else -> {
                            openFragment("home-fragment") {
                                StartFragment.newInstance()
                            }

                            // Checking the item directly only updates the bar, without a second
                            // pass through onNavigationItemSelected that would open another
                            // StartFragment.
                            binding.bottomNavigationView.menu.findItem(R.id.nav_start).isChecked = true
                        }
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Returning true marks the tapped item as selected; unknown ids return false and leave the
     * selection unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.nav_magazine -> {
                openFragment("magazin-fragment") {
                    MagazinFragment.newInstance()
                }
                true
            }

            R.id.nav_districts -> {
                openFragment("district-fragment") {
                    DistrictFragment.newInstance()
                }

                true
            }

            R.id.nav_videos -> {
                openFragment("videos-fragment") {
                    VideoPlatformFragment.newInstance()
                }

                true
            }

            R.id.nav_ticker -> {
                openFragment("covid9-fragment") {
                    TickerFragment.newInstance()
                }
                true
            }

            R.id.nav_start -> {
                openFragment("home-fragment") {
                    StartFragment.newInstance()
                }
                true
            }

            else -> false
        }
    }






    /**
     * Each of the three listed fragments first tries to handle back internally; when it reports
     * false, or any other fragment is visible, the activity finishes instead of popping the back
     * stack that openFragment fills.
     */
    override fun onBackPressed() {

        supportFragmentManager.visibleFragment.let {
            when {
                it == null -> finish()
                it is MagazinFragment -> {
                    if (!it.goBackIfPossible()) {
                        finish()
                    }
                }
                it is TickerFragment -> {
                    if (!it.goBackIfPossible()) {
                        finish()
                    }
                }
                it is VideoPlatformFragment -> {
                    if (!it.goBackIfPossible()) {
                        finish()
                    }
                }
                else -> finish()
            }
        }

    }


    private class MenuCallback {
        /**
         * Copy-on-write iteration works on a snapshot, so callbacks added or removed while
         * onMenuReady runs do not disturb the current loop.
         */
        private val onMenuReadyCallbackList: CopyOnWriteArrayList<OnMenuIsCreateCallback>

        init {
            onMenuReadyCallbackList = CopyOnWriteArrayList()
        }

        internal fun addOnMenuReadyCallback(callback: OnMenuIsCreateCallback) {
            onMenuReadyCallbackList.add(callback)
        }

        internal fun onMenuReady(menuItem: MenuItem) {
            if (onMenuReadyCallbackList.size > 0) {
                val iterator = onMenuReadyCallbackList.iterator()
                while (iterator.hasNext()) {
                    val callback = iterator.next()
                    callback.onMenuIsReady(menuItem)
                }
            }
        }


        fun clear() {
            onMenuReadyCallbackList.clear()
        }


    }

    interface OnMenuIsCreateCallback {
        fun onMenuIsReady(menuItem: MenuItem)
    }





    /**
     * The closure is called on every open, so each call creates a fresh fragment even when one
     * with the same tag already exists; commit is asynchronous, so the new fragment is not in
     * place when this method returns.
     */
    fun openFragment(tag: String, closure: () -> Fragment) {
        supportFragmentManager.beginTransaction().run {
            replace(R.id.container, closure(), tag)
            // Every switch adds a back stack entry under a null name, so entries pile up one per
            // navigation.
            addToBackStack(null)

            commit()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        menuCallback.clear()
    }


    fun setSelectedNavigationItem(itemId: Int) {
        // Deferred until the binding exists; assigning selectedItemId also fires
        // onNavigationItemSelected, which opens the matching fragment.
        getBindingAsync {
            binding.bottomNavigationView.selectedItemId = itemId
        }
    }


    /**
     * Öffnet den Ticker mit dem angegebenen Event und markiert den Ticker-Eintrag im Menü.
     */
    fun openTickerWithEventId(eventId: String) {

        openFragment("covid9-fragment") {
            TickerFragment.newInstance(eventId)
        }

        // Only the menu check state is set here, so the listener does not replace the ticker that
        // was just opened with the event id.
        binding.bottomNavigationView.menu.findItem(R.id.nav_ticker)?.isChecked = true
    }


    fun checkNotificationPermission() {

        val permission = Manifest.permission.POST_NOTIFICATIONS

        // Prüfe, ob die Berechtigung bereits gewährt wurde
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Prüfe, ob die Berechtigung bereits abgelehnt wurde
            if (!shouldShowRequestPermissionRationale(permission)) {
                // Beantrage die Berechtigung
                requestNotificationPermission.launch(permission)
            }
        }
    }



    private fun handleParentLetterDeepLink(intent: Intent?) {
        intent?.let {
            val type = it.getStringExtra("type")
            // A missing id yields -1, which the check below treats as no deep link.
            val parentLetterId = it.getIntExtra("parentLetterId", -1)

            if (type == "parentletter" && parentLetterId != -1) {
                // Zuerst den StartFragment-Tab wählen

                binding.bottomNavigationView.selectedItemId = R.id.nav_start

                // Registriere einen Callback für Fragment-Lifecycle-Events im FragmentManager:
                supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                        // Prüfe, ob das resumierte Fragment ein StartFragment ist und das erwartete Tag hat.
                        if (f is StartFragment && f.tag == "home-fragment") {
                            // Übergebe die parentLetterId an das StartFragment
                            f.openFamilypassWithParentLetter(parentLetterId)
                            // Entferne den Callback, sobald das Event abgearbeitet wurde.
                            supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                        }
                    }
                }, false)

                // Entferne die Deep Link Info Extras aus dem Intent, damit der Link nicht erneut verarbeitet wird.
                intent.removeExtra("type")
                // Clearing both extras means a later pass over the same intent object finds no
                // link and does nothing.
                intent.removeExtra("parentLetterId")
            }
        }
    }

}

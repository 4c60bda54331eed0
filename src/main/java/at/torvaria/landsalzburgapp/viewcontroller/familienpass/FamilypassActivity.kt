/*
 * Shows the family pass screen. With no accepted pass it shows a welcome layout with add buttons;
 * once a scanned QR payload is accepted it shows the pass, the children and a feature menu. On
 * creation, the cached pass number and the last check time go to a validity check. Its result
 * decides whether the stored QR payload is reloaded, the cached pass is shown with freshly loaded
 * content, or nothing changes. A swipe refresh runs the same chain through the refresh variants,
 * which also stop the spinner. A scan goes from the add dialog through the barcode scanner
 * launcher to refreshFamilypassData; an accepted result stores the payload and subscribes a push
 * topic, a refused one clears it and unsubscribes.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.content.res.AppCompatResources

import at.torvaria.baselibrary.anko.browse
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.util.Fourth
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.controller.ScannerActivity
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassData
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassNews
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.PassValid
import at.torvaria.landsalzburgapp.dao.model.familienpass.Person
import at.torvaria.landsalzburgapp.databinding.ActivityFamilypassBinding
import at.torvaria.landsalzburgapp.util.ParentLetterDateCalculator
import at.torvaria.landsalzburgapp.view.familienpass.AddFamilypassDialog
import at.torvaria.landsalzburgapp.view.familienpass.AddedFamilypassAlert
import at.torvaria.landsalzburgapp.view.familienpass.MenuItem
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.news.FamilypassNewsActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter.FamilypassParentLetterActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter.FamilypassParentLetterDetailActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.FamilypassPartnerActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher.FamilypassVoucherActivity
import at.torvaria.library.storehouse.ResponseListener

import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Activity whose binding comes from inflateBinding through the base class. The view model is
 * resolved from Kodein in onCreate, so every path that reads viewModel must run after that.
 */
class FamilypassActivity : BaseLKodeinAppCompatActivity<ActivityFamilypassBinding>() {

    companion object {
        /**
         * Extra keys shared by createIntent and handleParentLetterDeepLink; both sides must use
         * the same strings for a deep link to reach the parent letter list.
         */
        private const val EXTRA_PARENT_LETTER_ID = "parentLetterId"
        private const val EXTRA_TYPE = "type"

        /**
         * Adds the letter id and the type marker only when the id is non-null and at least 0.
         * createIntent(ctx, 0) carries both extras; createIntent(ctx, -1) or no id yields a plain
         * intent, since -1 is also the default that handleParentLetterDeepLink reads back as
         * absent.
         */
        fun createIntent(context: Context, parentLetterId: Int? = null): Intent {
            val intent = Intent(context, FamilypassActivity::class.java)
            if (parentLetterId != null && parentLetterId > -1) {
                intent.putExtra(EXTRA_PARENT_LETTER_ID, parentLetterId)
                intent.putExtra(EXTRA_TYPE, "parentletter")
            }
            return intent
        }
    }

    /**
     * Assigned in onCreate before any listener can fire or request can start; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: FamilypassViewModel

    // Constants
    private val dateFormatCheckValidity = "dd.MM.yyyy HH:mm"
    /**
     * lastCheckedAsString formats the stored last check time with this pattern: a literal T
     * between date and time and no zone. The pattern above it is the one
     * shouldRefreshFamilypassData uses to parse validTo.
     */
    private val dateFormatLastCheck = "yyyy-MM-dd'T'HH:mm:ss"


    // Lazy Properties
    private val addFamilypassDialog by lazy { AddFamilypassDialog(this) }

    // ModernViewBinding

    override fun inflateBinding(): ActivityFamilypassBinding = ActivityFamilypassBinding.inflate(layoutInflater)

    /**
     * Supplies the toolbar to the base class; onCreate installs the same view as the support
     * action bar.
     */
    override fun getToolbar() = binding.includeToolbarActionbar.toolbar

    // MARK: Activity Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resolves the view model from the Kodein container bound to this activity; it must be set
        // before the setup calls and the validity check below use it.
        viewModel = with(this).instance<FamilypassViewModel>().value

        // Set toolbar
        setSupportActionBar(binding.includeToolbarActionbar.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_icon_android_interface_back_black)

        // Handle navigation
        binding.includeToolbarActionbar.toolbar.setNavigationOnClickListener {
            // Toolbar up taps go through the back dispatcher, so any registered back callbacks
            // apply the same as for the system back action.
            onBackPressedDispatcher.onBackPressed()
        }

        setupViews()

        setupFamilypassMenu()

        // Hides the menu button first; it only reappears once setModelToView or showFamilypass
        // shows an accepted pass.
        setupFamilypassBar()


        // With a cached pass, the pass is revalidated on every creation, sending the pass number
        // and the formatted last check time (null when none is recorded). Without one, no request
        // is made.
        viewModel.getFamilypassData()?.let { familypassData ->
            val lastCheckedAsString = lastCheckedAsString
            checkValidity(familypassData.pass_nr, lastCheckedAsString, false)
        }

        // Runs after the validity check has started, so a deep link opens the parent letter list
        // while that request may still be pending.
        handleParentLetterDeepLink(intent)
    }

    // MARK: Setup Views
    private fun setupViews() {
        // Swipe refresh uses the refresh variants, which clear isRefreshing when they finish. With
        // no cached pass there is nothing to check, so the spinner is stopped at once.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.getFamilypassData()?.let { familypassData ->
                val lastCheckedAsString = lastCheckedAsString
                refreshCheckValidity(familypassData.pass_nr, lastCheckedAsString, false)
            } ?: run {
                binding.swipeRefreshLayout.isRefreshing = false
            }
        }

        // Both buttons open the same scan dialog.
        binding.addFamilypassButton.setOnClickListener { showAddFamilypassDialog() }
        binding.addNewFamilypassButton.setOnClickListener { showAddFamilypassDialog() }

        // The info icon on the pass opens an informational alert with a close label.
        binding.familypassView.setInfoImageTappedAction {
            AddedFamilypassAlert(this).apply {
                setText(getString(R.string.familypassInfoMessage))
                setButtonText(getString(R.string.close))
                show()
            }
        }
    }


    /**
     * Builds seven top-level entries in display order, two of which group four sub-entries each.
     * Each leaf except the journal calls menuItemClicked to close the menu before starting its
     * target; the journal entry closes it inside openFamilyJournalPdf.
     */
    private fun setupFamilypassMenu() {

        // Advantage partner
        val familypassMenuItemPartnerIcon = AppCompatResources.getDrawable(this, R.drawable.ic_icon_advantage_partner)
        val familypassMenuItemPartner = MenuItem(
            familypassMenuItemPartnerIcon,
            getString(R.string.advantagePartner)
        ) {
            menuItemClicked(1)
            startActivity(FamilypassPartnerActivity.createIntent(this))
        }

        // Vouchers
        val familypassMenuItemVoucherIcon = AppCompatResources.getDrawable(this, R.drawable.ic_icon_vouchers)
        val familypassMenuItemVoucher = MenuItem(
            familypassMenuItemVoucherIcon,
            getString(R.string.vouchers)
        ) {
            menuItemClicked(2)
            startActivity(FamilypassVoucherActivity.createIntent(this))
        }

        // News
        val familypassMenuItemNewsIcon = AppCompatResources.getDrawable(this, R.drawable.ic_icon_news)
        val familypassMenuItemNews = MenuItem(
            familypassMenuItemNewsIcon,
            getString(R.string.news)
        ) {
            menuItemClicked(3)
            startActivity(FamilypassNewsActivity.createIntent(this))
        }

        // Open Journal
        val familypassMenuItemFamilyJournalIcon = AppCompatResources.getDrawable(this, R.drawable.ic_icon_family_journal)
        val openFamilyJournalPdfMenuItem = MenuItem(
            familypassMenuItemFamilyJournalIcon,
            getString(R.string.familyJournal)
        ) {
            openFamilyJournalPdf()
        }

        // Adventure and parents submenu
        val familypassMenuItemAventuresAndParentsIcon = AppCompatResources.getDrawable(this, R.drawable.ic_icon_adventure_parents)

        // Sub-entries pass a null icon; only the group entry built below carries the adventure
        // icon.
        val parentLettersMenuItem = MenuItem(
            null,
            getString(R.string.parentLetters)
        ) {
            menuItemClicked(4)
            startActivity(FamilypassParentLetterActivity.createIntent(this))
        }
        val afterBirthMenuItem = MenuItem(
            null,
            getString(R.string.afterBirth)
        ) {
            menuItemClicked(5)
            val url = getString(R.string.familypassNachDerGeburtUrl)
            val title = getString(R.string.afterBirth)
            // Web entries share one shape: a URL and a title from string resources handed to
            // FamilypassWebActivity.
            startActivity(FamilypassWebActivity.createIntent(this, url, title))
        }
        val tipsMenuItem = MenuItem(
            null,
            getString(R.string.tips)
        ) {
            menuItemClicked(6)
            val url = getString(R.string.familypasstippsUrl)
            val title = getString(R.string.tips)
            startActivity(FamilypassWebActivity.createIntent(this, url, title))
        }
        val leselandMenuItem = MenuItem(
            null,
            getString(R.string.leseland)
        ) {
            menuItemClicked(7)
            val url = getString(R.string.familypassLeselandUrl)
            val title = getString(R.string.leseland)
            startActivity(FamilypassWebActivity.createIntent(this, url, title))
        }

        // Groups the four entries above under one parent; this form passes a child list and no
        // click lambda.
        val familypassMenuItemAventuresAndParents = MenuItem(
            familypassMenuItemAventuresAndParentsIcon,
            getString(R.string.adventureParents),
            listOf(
                parentLettersMenuItem,
                afterBirthMenuItem,
                tipsMenuItem,
                leselandMenuItem
            )
        )

        // Holiday Database
        val familypassMenuItemHolidayDatabaseIcon = AppCompatResources.getDrawable(this, R.drawable.ic_icon_holiday_database)
        val familypassMenuItemHolidayDatabase = MenuItem(
            familypassMenuItemHolidayDatabaseIcon,
            getString(R.string.holidayDatabase)
        ) {
            menuItemClicked(8)
            val url = getString(R.string.familypassHolidayDatabaseUrl)
            val title = getString(R.string.holidayDatabase)
            startActivity(FamilypassWebActivity.createIntent(this, url, title))
        }

        // All about submenu
        val familypassMenuItemAllAboutIcon = AppCompatResources.getDrawable(this, R.drawable.ic_icon_faq_and_contact)

        val allAboutFamilypassMenuItem = MenuItem(
            null,
            getString(R.string.allAboutFamilypass)
        ) {
            menuItemClicked(9)
            val url = getString(R.string.familypassFamilypassUrl)
            val title = getString(R.string.allAboutFamilypass)
            startActivity(FamilypassWebActivity.createIntent(this, url, title))
        }
        val allAboutFamilyJournalMenuItem = MenuItem(
            null,
            getString(R.string.allAboutFamilyJournal)
        ) {
            menuItemClicked(10)
            val url = getString(R.string.familypassJournalUrl)
            val title = getString(R.string.allAboutFamilyJournal)
            startActivity(FamilypassWebActivity.createIntent(this, url, title))
        }
        val allAboutParentLettersMenuItem = MenuItem(
            null,
            getString(R.string.allAboutparentLetters)
        ) {
            menuItemClicked(11)
            val url = getString(R.string.familypassParentLetterUrl)
            val title = getString(R.string.allAboutparentLetters)
            startActivity(FamilypassWebActivity.createIntent(this, url, title))
        }
        val contactMenuItem = MenuItem(
            null,
            getString(R.string.contact)
        ) {
            menuItemClicked(12)
            val url = getString(R.string.familypassContactUrl)
            val title = getString(R.string.contact)
            startActivity(FamilypassWebActivity.createIntent(this, url, title))
        }

        val allAboutMenuItem = MenuItem(
            familypassMenuItemAllAboutIcon,
            getString(R.string.faqAndContact),
            listOf(
                allAboutFamilypassMenuItem,
                allAboutFamilyJournalMenuItem,
                allAboutParentLettersMenuItem,
                contactMenuItem
            )
        )

        // Set menu items
        val menuItems = listOf(
            familypassMenuItemPartner,
            familypassMenuItemVoucher,
            familypassMenuItemNews,
            openFamilyJournalPdfMenuItem,
            familypassMenuItemAventuresAndParents,
            familypassMenuItemHolidayDatabase,
            allAboutMenuItem
        )

        // The list order here is the order in which entries are handed to the menu view.
        binding.familypassMenu.setMenuItems(menuItems)
    }

    private fun setupFamilypassBar() {
        hideMenuButton()
        binding.familypassBar.setMenuButtonTappedClosure {
            toggleMenu()
        }
    }

    /**
     * isOpen holds the state after the toggle: it is true when the menu is currently not VISIBLE,
     * so a hidden menu opens and a shown one closes. Opening raises the menu above its siblings so
     * it draws over the pass and swaps the bar icon to a close glyph. Closing restores the menu
     * icon, the same end state as closeMenu.
     */
    private fun toggleMenu() {
        getBindingAsync {
            binding.familypassMenu.let { menuView ->
                val isOpen = menuView.visibility != View.VISIBLE

                menuView.visibility = if (isOpen) View.VISIBLE else View.GONE

                if (isOpen) {
                    menuView.bringToFront()
                    binding.familypassBar.setMenuButtonIcon(R.drawable.ic_close_thin)
                } else {
                    binding.familypassBar.setMenuButtonIcon(R.drawable.ic_icon_menu)
                }
            }
        }
    }

    // MARK: Utils
    private fun openFamilyJournalPdf() {
        // Closes the menu, then hands the PDF URL to the browse helper instead of
        // FamilypassWebActivity, which the other web entries use.
        getBindingAsync {
            closeMenu()
            val familyPasssJournalPdfUrl = getString(R.string.familypassJournalPdfUrl)
            browse(familyPasssJournalPdfUrl)
        }
    }

    /**
     * Formats the view model's last check time with dateFormatLastCheck in the device locale, or
     * yields null when none is stored. A new formatter is built on each read.
     */
    private val lastCheckedAsString: String?
        get() {
            viewModel.getLastChecked()?.let { date ->
                val format = SimpleDateFormat(dateFormatLastCheck, Locale.getDefault())
                return format.format(date)
            }
            return null
        }

    /**
     * Fetches pass data for a stored QR payload behind a progress dialog. On success with a body
     * it records the check, updates the view, and passes the still-open dialog to getData, which
     * dismisses it once content has loaded. An error or an empty body dismisses it here and offers
     * a rescan. Unlike refreshFamilypassData, it neither touches the swipe spinner nor subscribes
     * the push topic.
     */
    private fun loadFamilypassData(familypassQrCodeData: String, shouldShowSuccess: Boolean) {
            val progress = ProgressDialog(this).apply {
                setMessage(getString(R.string.loadingFamilypassData))
                show()
            }

            viewModel.getFamilypassData(familypassQrCodeData) { response ->
                when (response) {
                    is ResponseListener.Loading -> { /* Do Nothing as loading is shown already */ }
                    is ResponseListener.Error -> {
                        progress.dismiss()
                        showErrorAlert(getString(R.string.addFamilypass_error))
                    }
                    is ResponseListener.Success -> {
                        // A success without a body is handled exactly like an error.
                        response.response.data?.let { data ->
                            viewModel.updateCheckValidity()
                            setModelToView(data, familypassQrCodeData, shouldShowSuccess)
                            getData(data, progress)
                        } ?: run {
                            progress.dismiss()
                            showErrorAlert(getString(R.string.addFamilypass_error))
                        }
                    }
                }
            }
        }

    /**
     * Refresh counterpart used by swipe refresh and by the scanner result. Every branch runs
     * inside getBindingAsync, and both failure paths also stop the swipe spinner; on success the
     * dialog and spinner are left to refreshData to clear.
     */
    private fun refreshFamilypassData(familypassQrCodeData: String, shouldShowSuccess: Boolean) {
            val progress = ProgressDialog(this).apply {
                setMessage(getString(R.string.loadingFamilypassData))
                show()
            }

            viewModel.refreshFamilypassData(familypassQrCodeData) { response ->
                when (response) {
                    is ResponseListener.Loading -> { /* Do Nothing as loading is shown already */ }
                    is ResponseListener.Error -> {
                        getBindingAsync {
                            progress.dismiss()
                            binding.swipeRefreshLayout.isRefreshing = false
                            showErrorAlert(getString(R.string.addFamilypass_error))
                        }
                    }
                    is ResponseListener.Success -> {
                        getBindingAsync {
                            response.response.data?.let { data ->
                                viewModel.updateCheckValidity()
                                setModelToView(data, familypassQrCodeData, shouldShowSuccess)
                                // Only an accepted pass subscribes; for a refused one
                                // (data.success false) setModelToView has just unsubscribed.
                                if (data.success) subscribeFamilienpassTopic()
                                refreshData(data, progress)
                            } ?: run {
                                binding.swipeRefreshLayout.isRefreshing = false
                                progress.dismiss()
                                showErrorAlert(getString(R.string.addFamilypass_error))
                            }
                        }
                    }
                }
            }
        }

    /**
     * Loads the four content lists. The dialog is dismissed on error and after any success, with
     * or without a body, while content is applied only when the body is present.
     */
    private fun getData(familypassData: FamilypassData, progress: ProgressDialog) {
            viewModel.loadData { response ->
                when (response) {
                    is ResponseListener.Loading -> { /* Do Nothing as loading is shown already */ }
                    is ResponseListener.Error -> progress.dismiss()
                    is ResponseListener.Success -> {
                        response.response.data?.let { data ->
                            setFamilypassContent(data, familypassData)
                        }
                        progress.dismiss()
                    }
                }
            }
        }

    /**
     * Same flow as getData, but inside getBindingAsync and also clearing the swipe spinner on
     * every finished response.
     */
    private fun refreshData(familypassData: FamilypassData, progress: ProgressDialog) {
            viewModel.refreshData { response ->
                when (response) {
                    is ResponseListener.Loading -> { /* Do Nothing as loading is shown already */ }
                    is ResponseListener.Error -> {
                        getBindingAsync {
                            progress.dismiss()
                            binding.swipeRefreshLayout.isRefreshing = false
                        }
                    }
                    is ResponseListener.Success -> {
                        getBindingAsync {
                            response.response.data?.let { data ->
                                setFamilypassContent(data, familypassData)
                                progress.dismiss()
                                binding.swipeRefreshLayout.isRefreshing = false
                            } ?: run {
                                progress.dismiss()
                                binding.swipeRefreshLayout.isRefreshing = false
                            }
                        }
                    }
                }
            }
        }

    /**
     * Of the four lists in the Fourth result, only the third (the parent letters) is used; it is
     * captured for the per-child callback. This replaces the empty callbacks that showFamilypass
     * installs, so tapping a child only navigates after content has loaded.
     */
    fun setFamilypassContent(data: Fourth<List<FamilypassNews>, List<FamilypassPartner>, List<FamilypassParentLetter>, List<FamilypassVoucher>>, familypassData: FamilypassData) {
        val parentLetters = data.third
        getBindingAsync {
            binding.familypassChildrenView.setContent(
                    familypassData.children,
                    false,
                    { openAllParentLetters() },
                    { person -> openParentLetterForChild(person, parentLetters) }
            )
        }
    }

    /**
     * Picks the letter whose notification date for this child's birthday is the latest one not
     * after now. For letters due 10 days ago, 3 days ago and in 5 days, the future one is skipped
     * and the one from 3 days ago wins. Letters with no computed date are ignored, and if none
     * qualifies the full list opens instead.
     */
    private fun openParentLetterForChild(child: Person, parentLetters: List<FamilypassParentLetter>) {
        val calculator = ParentLetterDateCalculator.instance
        val now = Date()
        var best: FamilypassParentLetter? = null
        var bestDate: Date? = null
        for (letter in parentLetters) {
            val date = calculator.calculateNotificationDate(child.birthday, letter)
            // A date equal to now counts as due, because only later dates fail this test.
            if (date != null && !date.after(now)) {
                // Because after is strict, a later letter with the same date as the current best
                // does not replace it, so the first one in list order is kept.
                if (bestDate == null || date.after(bestDate)) {
                    bestDate = date
                    best = letter
                }
            }
        }
        if (best != null) {
            openParentLetterDetail(best)
        } else {
            openAllParentLetters()
        }
    }

    private fun openParentLetterDetail(letter: FamilypassParentLetter) {
        startActivity(FamilypassParentLetterDetailActivity.createIntent(this, letter))
    }

    private fun openAllParentLetters() {
        startActivity(FamilypassParentLetterActivity.createIntent(this))
    }


        /**
         * Subscribes the push topic named by a string resource. addReminderIsSet runs before the
         * response type is inspected, on each callback invocation, whether that response is
         * loading, an error or a success.
         */
        fun subscribeFamilienpassTopic() {
            val topic = getString(R.string.familypass_topic_identifier)
            viewModel.subscribe(listOf(topic)) { response ->
                viewModel.addReminderIsSet(topic)

                when (response) {
                    is ResponseListener.Loading -> { /* Do nothing */ }
                    is ResponseListener.Error -> { /* Do nothing */ }
                    is ResponseListener.Success -> { response.response.data }
                }
            }
        }

        /**
         * Mirror of subscribeFamilienpassTopic, reached when a pass is refused;
         * removeReminderIsSet likewise runs on every callback invocation.
         */
        fun unsubscribeFamilienpassTopic() {
            val topic = getString(R.string.familypass_topic_identifier)
            viewModel.unsubscribe(listOf(topic)) { response ->
                viewModel.removeReminderIsSet(topic)

                when (response) {
                    is ResponseListener.Loading -> { /* Do nothing */ }
                    is ResponseListener.Error -> { /* Do nothing */ }
                    is ResponseListener.Success -> { response.response.data }
                }
            }
        }

        /**
         * Shared error alert whose button becomes a rescan: it opens the add dialog and closes the
         * alert.
         */
        fun showErrorAlert(text: String) {
            AddedFamilypassAlert(this).apply {
                setText(text)
                setButtonText(getString(R.string.addFamilypass_scannow))
                setButtonIcon(R.drawable.ic_icon_scan)
                setButtonClosure {
                    showAddFamilypassDialog()
                    dismiss()
                }
                show()
            }
        }

        /**
         * data.success decides the whole state. If accepted, the pass and menu button are shown,
         * the QR payload is persisted, and a success alert with the child count is shown only when
         * shouldShowSuccess is true. If refused, the welcome layout returns, the stored payload is
         * cleared, an error alert offers a rescan and the topic is unsubscribed.
         */
        private fun setModelToView(data: FamilypassData, qrCodeData: String, shouldShowSuccess: Boolean = false) {
            val alert = AddedFamilypassAlert(this)
            if (data.success) {
                showFamilypass(data)
                showMenuButton()
                // This persisted payload is what shouldRefreshFamilypassData reloads when a later
                // validity check reports a change.
                ConfSharedPreferenceDao.singleton().qrCodeData = qrCodeData
                alert.setText(getString(R.string.familypass_scan_result, data.children.size.toString()))
                alert.setButtonText(getString(R.string.close))
                if (shouldShowSuccess) {
                    alert.show()
                }
            } else {
                hideFamilypass()
                hideMenuButton()
                ConfSharedPreferenceDao.singleton().qrCodeData = ""
                showErrorAlert(getString(R.string.addFamilypass_error))

                unsubscribeFamilienpassTopic()
            }
        }

    /**
     * Switches from the welcome layout to the pass layout and fills the children view with empty
     * tap callbacks; setFamilypassContent supplies the real ones once the lists load.
     */
    private fun showFamilypass(familypassData: FamilypassData) {
        getBindingAsync {
            showMenuButton()
            binding.llWelcomeToFamilypass.visibility = View.GONE
            binding.llFamilypass.visibility = View.VISIBLE
            binding.familypassView.setFamilypassData(familypassData)
            binding.familypassChildrenView.setContent(familypassData.children, false, { }, { })
        }
    }

    private fun hideFamilypass() {
        getBindingAsync {
            binding.llWelcomeToFamilypass.visibility = View.VISIBLE
            binding.llFamilypass.visibility = View.GONE
        }
    }

    // MARK: Core Data Interaction
    private fun checkValidity(passNr: String, lastChecked: String?, shouldShowSuccess: Boolean) {
            // Startup validity check. It passes refreshViewData false, so the load variants run
            // and the swipe spinner is not touched; with an empty success body nothing further
            // happens.
            val progress = ProgressDialog(this).apply {
                setMessage(getString(R.string.loadingFamilypassData))
                show()
            }

            viewModel.checkValidity(passNr, lastChecked) { response ->
                when (response) {
                    is ResponseListener.Loading -> { /* Do Nothing as loading is shown already */ }
                    is ResponseListener.Error -> {
                        progress.dismiss()
                        showErrorAlert(getString(R.string.addFamilypass_error))
                    }
                    is ResponseListener.Success -> {
                        progress.dismiss()
                        response.response.data?.let { checkValidityData ->
                            shouldRefreshFamilypassData(checkValidityData, shouldShowSuccess, progress, false)
                        }
                    }
                }
            }
        }

    /**
     * Swipe counterpart of checkValidity: both callbacks run inside getBindingAsync and each early
     * exit clears the spinner. With a body, the spinner is left to the branch chosen in
     * shouldRefreshFamilypassData.
     */
    private fun refreshCheckValidity(passNr: String, lastChecked: String?, shouldShowSuccess: Boolean) {
            val progress = ProgressDialog(this).apply {
                setMessage(getString(R.string.loadingFamilypassData))
                show()
            }

            viewModel.refreshCheckValidity(passNr, lastChecked) { response ->
                when (response) {
                    is ResponseListener.Loading -> { /* Do Nothing as loading is shown already */ }
                    is ResponseListener.Error -> {
                        getBindingAsync {
                            progress.dismiss()
                            binding.swipeRefreshLayout.isRefreshing = false
                            showErrorAlert(getString(R.string.addFamilypass_error))
                        }
                    }
                    is ResponseListener.Success -> {
                        getBindingAsync {
                            progress.dismiss()
                            response.response.data?.let { checkValidityData ->
                                shouldRefreshFamilypassData(checkValidityData, shouldShowSuccess, progress, true)
                            } ?: run {
                                binding.swipeRefreshLayout.isRefreshing = false
                            }
                        }
                    }
                }
            }
        }

    /**
     * Reached only from a successful validity check. If the pass changed and validTo is still in
     * the future, the stored QR payload is reloaded from the server. If it is unchanged and still
     * valid, the cached pass is shown and its content reloaded. An expired pass only stops a swipe
     * refresh spinner; a validTo that fails to parse does nothing here, and the spinner is never reset.
     * The progress dialog passed in has already been dismissed by the caller, so the later dismiss
     * calls on it do nothing.
     */
    private fun shouldRefreshFamilypassData(checkValidityData: PassValid, shouldShowSuccess: Boolean, progress: ProgressDialog, refreshViewData: Boolean) {
            // validTo is parsed in the device locale and compared with the current time; a validTo
            // equal to now counts as expired, since after is strict.
            val dateFormatter = SimpleDateFormat(dateFormatCheckValidity, Locale.getDefault())
            val validToDate = dateFormatter.parse(checkValidityData.validTo)

            if (checkValidityData.hasChanged && validToDate != null && validToDate.after(Date())) {
                val qrCodeData = ConfSharedPreferenceDao.singleton().qrCodeData
                // An empty string is the marker written when a scan result was rejected. With no
                // stored payload there is nothing to reload, so only a swipe refresh spinner is stopped.
                if (qrCodeData.isNotEmpty()) {
                    // refreshViewData picks the variant that matches the caller: swipe refresh
                    // keeps spinner handling, while startup uses the load path.
                    if (refreshViewData) {
                        refreshFamilypassData(qrCodeData, shouldShowSuccess)
                    } else {
                        loadFamilypassData(qrCodeData, shouldShowSuccess)
                    }
                } else if (refreshViewData) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            } else if (validToDate != null && validToDate.after(Date())) {
                // Unchanged and still valid: the pass itself is not fetched again. The
                // FamilypassData already held by the view model is redisplayed and only its
                // content lists are loaded.
                viewModel.getFamilypassData()?.let { familypassData ->
                    if (refreshViewData) {
                        showFamilypass(familypassData)
                        refreshData(familypassData, progress)
                    } else {
                        showFamilypass(familypassData)
                        getData(familypassData, progress)
                    }
                }
            } else if (refreshViewData) {
                binding.swipeRefreshLayout.isRefreshing = false
            }
        }

    // MARK: Actionbar/Menu Stuff
    private val scannerLauncher: ActivityResultLauncher<ScanOptions> =
        registerForActivityResult(ScanContract()) { result ->
            result.contents?.let { contents ->
                refreshFamilypassData(contents, true)
            }
        }

    /**
     * The dialog is built once on first use, and its scan callback is reassigned on each call. The
     * callback dismisses the dialog and starts the scanner with free orientation and the app's own
     * capture activity. A cancelled scan yields null contents, which scannerLauncher ignores; a
     * read payload goes through refreshFamilypassData with the success alert enabled.
     */
    private fun showAddFamilypassDialog() {
        addFamilypassDialog.isScanned {
            addFamilypassDialog.dismiss()
            scannerLauncher.launch(
                    ScanOptions()
                        .setOrientationLocked(false)
                        .setCaptureActivity(ScannerActivity::class.java)
            )
        }
        addFamilypassDialog.show()
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // Handles the home item when it arrives through the options menu; taps on the toolbar
        // itself go through the navigation listener set in onCreate.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Closes the menu before the calling entry starts its target screen.
     */
    private fun menuItemClicked(index: Int) {
        getBindingAsync {
            closeMenu()
        }
    }

    /**
     * Unconditional close: it leaves the menu GONE with the menu icon, the same state toggleMenu
     * produces when closing.
     */
    protected fun closeMenu() {
        getBindingAsync {
            binding.familypassMenu.visibility = View.GONE
            binding.familypassBar.setMenuButtonIcon(R.drawable.ic_icon_menu)
        }
    }

    fun hideMenuButton() {
        getBindingAsync {
            binding.familypassBar.hideMenuButton()
        }
    }

    fun showMenuButton() {
        getBindingAsync {
            binding.familypassBar.showMenuButton()
        }
    }

    /**
     * Reads back the extras written by createIntent. Both the type marker and an id other than the
     * -1 default are required, so an intent carrying only one of them opens nothing. getIntExtra
     * never returns null, so letterId is null only when the intent itself is.
     */
    private fun handleParentLetterDeepLink(intent: Intent?) {
        val type = intent?.getStringExtra(EXTRA_TYPE)
        val letterId = intent?.getIntExtra(EXTRA_PARENT_LETTER_ID, -1)
        if (type == "parentletter" && letterId != null && letterId != -1) {
            startActivity(FamilypassParentLetterActivity.createIntent(this, letterId))
        }
    }
}

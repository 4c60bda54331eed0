/*
 * Shows a settings screen where the user turns severe-weather push subscriptions on or off per
 * municipality, grouped under collapsible sections. onCreate reads the bundled municipality list
 * from a JSON asset and matches each entry to a parent topic from the view model by group name. It
 * then adds one expandable cell per section. The activity serves as bind and click listener for
 * those cells: binding reads a cached set of subscribed names, and a switch toggle calls subscribe
 * or unsubscribe on the view model, refreshing that cache on success and resetting the switch on
 * failure.
 */
package at.torvaria.landsalzburgapp.viewcontroller.bezirk

import android.app.ProgressDialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.widget.CompoundButton

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.service.FileManager
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ActivityPushWeatherSettingsBinding
import at.torvaria.landsalzburgapp.view.bezirk.CollapsibleSection
import at.torvaria.landsalzburgapp.view.push.BetterSwitch
import at.torvaria.landsalzburgapp.view.push.ExpandablePushParentViewCell
import at.torvaria.landsalzburgapp.view.push.ExpandablePushWeatherAdapter
import at.torvaria.landsalzburgapp.view.push.ExpandablePushWeatherChildAdapter
import at.torvaria.landsalzburgapp.view.push.PushWeatherGemeindeRow
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.oesterreichlibrary.dao.util.AustriaGsonFactory
import at.torvaria.oesterreichlibrary.util.PushNotificationTopic

import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class SettingsPushWeatherActivity : BaseLKodeinAppCompatActivity<ActivityPushWeatherSettingsBinding>(),
    ExpandablePushWeatherAdapter.OnBindView<PushNotificationTopic>,
    ExpandablePushWeatherAdapter.OnItemClickListener<PushNotificationTopic> {
    /**
     * Cached names of the topics that are currently subscribed. onBindChildView reads it to set
     * each switch, and it is reloaded from the view model after every successful subscribe or
     * unsubscribe.
     */
    private var whichRemindersSet: Set<String> = LinkedHashSet()
    private val viewModel: SettingsPushNotificationViewModel by with(this as FragmentActivity).instance()

    override fun getToolbar(): Toolbar?
        = myToolbar

    private val myToolbar: Toolbar
        get() = binding.includeToolbarActionbar.toolbar

    override fun inflateBinding(): ActivityPushWeatherSettingsBinding =
        ActivityPushWeatherSettingsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        // If the asset cannot be read or its JSON does not parse, the let block yields null and
        // the !! throws, so this screen needs a readable, valid gemeinden_unwetter.json.
        val districts: List<PushNotificationTopic> = FileManager.singleton().let {
            val gson: Gson = AustriaGsonFactory.create(AustriaGsonFactory.GsonModel.DEFAULT)
            val jsonString: String? =
                it.readFile("json/gemeinden_unwetter.json")
            return@let if (jsonString != null) {
                try {
                    gson.fromJson(jsonString, Array<PushNotificationTopic>::class.java).asList()
                } catch (e: JsonSyntaxException) {
                    null
                }
            } else {
                null
            }
        }!!

        val topicParents = viewModel.getReminders(false)

        // Taken before any cell is built, so the first binding of every row already shows the
        // stored subscription state.
        whichRemindersSet = viewModel.getWhichReminderIsSet()

        val sections: MutableList<CollapsibleSection<PushNotificationTopic>> = mutableListOf()
        // Each parent topic becomes one section, titled by displayName or else name. Its children
        // are the municipalities whose group equals the parent's name. Entries with a null or
        // unmatched group appear in no section, and a parent with no match gets an empty section.
        topicParents.forEach { parent ->
            val title = parent.displayName ?: parent.name
            val childItems: MutableList<PushNotificationTopic> =
                districts.filter { it.group != null && it.group == parent.name }.toMutableList()

            sections.add(
                CollapsibleSection(
                    title,
                    ArrayList(childItems)
                )
            )
        }
        // Cells are appended to llDistricts in the same order as the parent topics.
        sections.forEach { item ->
            val parentCell = ExpandablePushParentViewCell<PushNotificationTopic>(
                context = this,
                bindListener = this,
                itemClickListener = this
            )
            parentCell.setDataSource(item)
            parentCell.setTitle(item.name)
            binding.llDistricts.addView(parentCell)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Position 0 is drawn bold, and its checked state is written to adapter.allTopicChecked. While
     * that flag is true, every other row's switch is disabled. The flag changes only when position
     * 0 binds, so the other rows use the value from its latest bind. Example: if row 0's name is
     * in whichRemindersSet, the flag becomes true and rows 1 to n are greyed out.
     */
    override fun onBindChildView(
        adapter: ExpandablePushWeatherChildAdapter<PushNotificationTopic>,
        view: PushWeatherGemeindeRow,
        item: PushNotificationTopic,
        position: Int
    ) {
        view.setTitle(item.displayName)
        view.setChecked(whichRemindersSet.contains(item.name))
        if (position == 0) {
            adapter.allTopicChecked = view.getChecked()
            view.setSwitchTextStyle(Typeface.BOLD)
        } else {
            view.setSwitchTextStyle(Typeface.NORMAL)
        }
        if (adapter.allTopicChecked) {
            if (position != 0) {
                view.setSwitchEnabled(false)
            } else {
                view.setSwitchEnabled(true)
            }
        } else {
            view.setSwitchEnabled(true)
        }
    }

    override fun onBindParentView(
        view: ExpandablePushParentViewCell<PushNotificationTopic>,
        item: CollapsibleSection<PushNotificationTopic>
    ) {
        view.setTitle(item.name)
    }

    override fun onParentClick(itemRes: CollapsibleSection<PushNotificationTopic>, position: Int) {
    }

    /**
     * Each toggle is forwarded with the topic's name as the subscription identifier.
     */
    override fun onChildClick(
        adapter: ExpandablePushWeatherChildAdapter<PushNotificationTopic>,
        itemRes: PushNotificationTopic,
        headerPosition: Int,
        position: Int,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        setupSwitchChangedAction(
            adapter, button, itemRes.name, isChecked, position
        )
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shows a dialog that cannot be cancelled, titled with the info string and showing the given
     * message; OK only closes it.
     */
    private fun showErrorAlert(@StringRes errorMessage: Int) = AlertDialog.Builder(this)
        .apply {
            setTitle(getString(R.string.info))
            setMessage(getString(errorMessage))
            setCancelable(false)
            setPositiveButton(android.R.string.ok) { _, _ -> }
        }.show()

    /**
     * Builds a new progress dialog for each toggle. Loading shows it, and Error or Success hides
     * it. An Error, or a Success with null data, puts the switch back to its state before the tap
     * and shows an alert. A Success with data updates the view model's stored set and reloads the
     * cache.
     */
    private fun setupSwitchChangedAction(
        adapter: ExpandablePushWeatherChildAdapter<PushNotificationTopic>,
        button: CompoundButton,
        identifier: String,
        isChecked: Boolean,
        position: Int
    ) {
        val updateProgressBar = ProgressDialog(this).apply {
            setMessage(getString(R.string.dataIsTransmittedInfo))
            setCancelable(false)
        }
        // The toggled button must be a BetterSwitch; any other CompoundButton makes this cast
        // throw ClassCastException.
        val bs = button as BetterSwitch
        if (isChecked) {
            viewModel.subscribeWithName(
                listOf(identifier)
            ) {
                when (it) {
                    is ResponseListener.Loading -> {
                        updateProgressBar.show()
                    }

                    is ResponseListener.Error -> {
                        updateProgressBar.hide()
                        bs.setCheckedSilently(false)
                        // Uses the message resource carried by the response if present, otherwise
                        // the generic update error.
                        showErrorAlert(errorMessage = it.response.errorMessage ?: R.string.updateErrorInfo)
                    }

                    is ResponseListener.Success -> {
                        if (it.response.data != null) {
                            viewModel.addReminderIsSet(identifier)
                            // Changing position 0 changes allTopicChecked, so every row is rebound
                            // and picks up its new enabled state. Example: turning row 0 on
                            // disables rows 1 to n after the rebind.
                            if (position == 0) {
                                adapter.notifyDataSetChanged()
                            }
                            // Reloaded after the add so that later binds, including the one just
                            // triggered, see the new name.
                            whichRemindersSet = viewModel.getWhichReminderIsSet()
                            updateProgressBar.hide()
                        } else {
                            updateProgressBar.hide()
                            bs.setCheckedSilently(false)
                            showErrorAlert(errorMessage = R.string.updateErrorInfo)
                        }
                    }
                }
            }
        } else {
            viewModel.unsubscribeWithName(listOf(identifier)) {
                when (it) {
                    is ResponseListener.Loading -> {
                        updateProgressBar.show()
                    }

                    is ResponseListener.Error -> {
                        updateProgressBar.hide()
                        // The unsubscribe failed, so the switch goes back to on, matching the
                        // subscription that still exists.
                        bs.setCheckedSilently(true)
                        showErrorAlert(errorMessage = it.response.errorMessage ?: R.string.updateErrorInfo)
                    }

                    is ResponseListener.Success -> {
                        if (it.response.data != null) {
                            viewModel.removeReminderIsSet(identifier)
                            if (position == 0) {
                                // Turning position 0 off clears the flag on rebind, so rows 1 to n
                                // become enabled again.
                                adapter.notifyDataSetChanged()
                            }
                            whichRemindersSet = viewModel.getWhichReminderIsSet()
                            updateProgressBar.hide()
                        } else {
                            updateProgressBar.hide()
                            bs.setCheckedSilently(true)
                            showErrorAlert(errorMessage = R.string.updateErrorInfo)
                        }
                    }
                }
            }
        }
    }

    class IntentParameter {
        companion object {
            /**
             * Key for a title extra in an intent.
             */
            const val TITLE = "title";
        }
    }
}

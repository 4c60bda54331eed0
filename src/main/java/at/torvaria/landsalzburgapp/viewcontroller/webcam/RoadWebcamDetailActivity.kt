/*
 * Shows one road webcam: the screen receives a ContentItem parcelled into its intent, fills the
 * title and description, and plays the stream from the item's URL in the MJPEG view. onCreate
 * stores the item in contentItem, and the options menu, favourite toggling and onRestart all read
 * it from there. Favourites are kept as a set of uuids in ConfSharedPreferenceDao. The menu reads
 * that set to pick a solid or regular star, and tapping the star writes an updated set back. The
 * stream is stopped in onStop and started again in onRestart.
 */
package at.torvaria.landsalzburgapp.viewcontroller.webcam

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.databinding.ActivityWebcamdetailBinding
import kotlinx.parcelize.Parcelize

class RoadWebcamDetailActivity : BaseLKodeinAppCompatActivity<ActivityWebcamdetailBinding>() {

    /**
     * Assigned only in onCreate from the intent extra; the menu callbacks and onRestart read it,
     * so it must hold a value before they run.
     */
    private lateinit var contentItem: ContentItem

    /**
     * Read through the binding on every access, so it works only once the binding exists.
     */
    private val myToolbar: Toolbar
        get() = binding.includeToolbarActionbar.toolbar

    //
    // -------------------------------------------------------------------------------------------
    class IntentParameter
    {
        companion object {
            /**
             * Key under which callers put the ContentItem extra; onCreate reads with the same key.
             */
            const val CONTENT_ITEM = "content-item"
        }
    }

    //
    // -------------------------------------------------------------------------------------------
    @Parcelize
    data class ContentItem(
            var uuid: String,
            var title: String,
            var description: String,
            var url: String
            ): Parcelable


    //
    // -------------------------------------------------------------------------------------------
    override fun inflateBinding(): ActivityWebcamdetailBinding
    {
        return ActivityWebcamdetailBinding.inflate(layoutInflater)
    }

    //
    // -------------------------------------------------------------------------------------------
    override fun getToolbar(): Toolbar?
    {
        return myToolbar
    }

    //
    // -------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        //
        // Setup menu / nav buttons
        setSupportActionBar(myToolbar)
        // The up arrow's taps reach onOptionsItemSelected as android.R.id.home and are handled as
        // a back press.
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.traffic))

        //
        // Init content, deserialize
        val intentItem = intent.getParcelableExtra<ContentItem>(
            IntentParameter.CONTENT_ITEM) ?: return
        // Reached only when the extra is present; a missing extra returns earlier, leaving the
        // title, description and stream unset.
        contentItem = intentItem
        setModelToView(contentItem)
    }

    //
    // -------------------------------------------------------------------------------------------
    private fun setModelToView(model: ContentItem)
    {
        getBindingAsync {
            binding.tvTitle.text = model.title
            binding.tvDescription.text = model.description
            // onStop stops this stream and onRestart starts it again with the same URL.
            binding.mjpegviewWebcam.start(model.url)
        }
    }

    //
    // -------------------------------------------------------------------------------------------
    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_favourite -> {
                // Whether this uuid is in the stored set decides the star; present means
                // favourite.
                val cams = ConfSharedPreferenceDao.singleton().favouriteCams
                if (cams.contains(contentItem.uuid)) {
                    //
                    // Remove from favourites
                    item.setIcon(R.drawable.ic_star_regular)
                    // The stored set is copied to a mutable one, changed, and the whole copy
                    // assigned back, so the stored value is replaced rather than edited in place.
                    // Example: stored {a, b} with uuid a becomes {b}, and the star turns regular.
                    ConfSharedPreferenceDao
                        .singleton()
                        .favouriteCams = ConfSharedPreferenceDao
                        .singleton()
                        .favouriteCams
                        .toMutableSet()
                        .apply { remove(contentItem.uuid) }
                } else {
                    //
                    // Add to favourites
                    item.setIcon(R.drawable.ic_star_solid)
                    // Adding to a set ignores duplicates, so a uuid already present leaves the
                    // stored set unchanged. Example: stored {b} with uuid a becomes {a, b}, and
                    // the star turns solid.
                    ConfSharedPreferenceDao
                        .singleton()
                        .favouriteCams = ConfSharedPreferenceDao
                        .singleton()
                        .favouriteCams
                        .toMutableSet()
                        .apply { add(contentItem.uuid) }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    //
    // -------------------------------------------------------------------------------------------
    override fun onRestart()
    {
        super.onRestart()
        // The stream stopped in onStop runs again when the screen comes back into view.
        getBindingAsync {
            binding.mjpegviewWebcam.start(contentItem.url)
        }
    }

    //
    // -------------------------------------------------------------------------------------------
    override fun onStop()
    {
        super.onStop()
        getBindingAsync {
            binding.mjpegviewWebcam.stop()
        }
    }

    //
    // -------------------------------------------------------------------------------------------
    override fun onCreateOptionsMenu(menu: Menu?): Boolean
    {
        menuInflater.inflate(R.menu.webcam_menu, menu)

        // The starting icon comes from the stored favourites, so reopening the screen shows the
        // state last saved by onOptionsItemSelected.
        if(ConfSharedPreferenceDao
            .singleton()
            .favouriteCams.contains(contentItem.uuid))
        {
            // A null menu or a missing action_favourite item skips the icon change.
            menu?.findItem(R.id.action_favourite)
                ?.setIcon(R.drawable.ic_star_solid)
        } else {
            menu?.findItem(R.id.action_favourite)
                ?.setIcon(R.drawable.ic_star_regular)
        }

        return super.onCreateOptionsMenu(menu)
    }

    //
    // -------------------------------------------------------------------------------------------
    override fun onDestroy()
    {
        super.onDestroy()
    }
}

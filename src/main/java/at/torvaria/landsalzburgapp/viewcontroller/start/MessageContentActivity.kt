/*
 * Shows one ServiceMessage that arrives in the launching intent. The message's title, subtitle and
 * publication date go into text views, and its text, images and iframe video URLs go to a list
 * adapter shown in a vertical RecyclerView. onCreate sets up the toolbar with an up arrow and
 * creates the adapter before reading the intent extra, because setModelToView writes into that
 * adapter. If the extra is missing, the views keep their layout defaults.
 */
package at.torvaria.landsalzburgapp.viewcontroller.start

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.dao.util.DateFormat
import at.torvaria.baselibrary.extenstion.formatOrNull
import at.torvaria.landsalzburgapp.dao.model.ServiceMessage
import at.torvaria.landsalzburgapp.dao.util.IntentParameters
import at.torvaria.landsalzburgapp.databinding.ActivityMessageContentBinding
import at.torvaria.landsalzburgapp.view.messagedetail.LandSalzburgImagePagingListAdapter
import at.torvaria.landsalzburgapp.view.messagedetail.MessageContentListAdapter

class MessageContentActivity : BaseLKodeinAppCompatActivity<ActivityMessageContentBinding>() {
    /**
     * A getter rather than a stored value, so each use reads the toolbar from the current binding.
     */
    private val myToolbar get() = binding.includeToolbarActionbar.toolbar

    override fun inflateBinding(): ActivityMessageContentBinding = ActivityMessageContentBinding.inflate(layoutInflater)

    /**
     * Assigned in onCreate before setModelToView can run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messageContentListAdapter: MessageContentListAdapter

    override fun getToolbar(): Toolbar = myToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This must come before the intent is read, since setModelToView passes data to this
        // adapter. The activity's lifecycle is handed to the adapter as well.
        messageContentListAdapter = MessageContentListAdapter(context = this, lifecycle = this.lifecycle)
        binding.recyclerViewMessageContent.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewMessageContent.adapter = messageContentListAdapter
        // A missing or null extra skips setModelToView entirely, so nothing is filled in.
        intent.getParcelableExtra<ServiceMessage>(IntentParameters.MESSAGE_CONTENT.key)?.let { setModelToView(it) }
    }

    private fun setModelToView(model: ServiceMessage) {
        getBindingAsync {
            binding.tvTitle.text = model.title
            binding.tvTubTitle.text = model.subtitle ?: "--"
            // The publication date is a long value formatted with the SMALL pattern; when there is
            // no date or formatOrNull yields null, "--" is shown instead.
            binding.tvAuthor.text =  model.dateOfPublication?.let { longValue ->
                DateFormat.SMALL.asSimpleDateFormat().formatOrNull(longValue)
            } ?: "--"

            // The adapter is only updated when the message has text. A message with images or
            // videos but no text shows none of them. Each image becomes a ViewItem of its picture
            // URL and legend, collected into an ArrayList.
            model.text?.let { text ->
                messageContentListAdapter.updateData(
                    text,
                    ArrayList(model.images.map { image ->
                        LandSalzburgImagePagingListAdapter.ViewItem(image.pictureUrl, image.legend)
                    }),
                    model.iframeVideoUrls
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts like the back button, and returning true marks the item
            // as handled.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}

/*
 * Shows one push notification, either as a web page when the intent carries a link or as a title,
 * a formatted time and an HTML body taken from the intent extras. onCreate picks the mode and
 * shows only one of the scroll view and the web view. Work that touches the views runs inside
 * getBindingAsync. The toolbar up arrow and the system back both step back through web history
 * before closing the activity.
 */
package at.torvaria.landsalzburgapp.viewcontroller.pushnotificatinarchive

import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ActivityNotificationContentBinding

import java.text.SimpleDateFormat
import java.util.Date

class NotificationContentActivity :
    BaseLKodeinAppCompatActivity<ActivityNotificationContentBinding>() {

    /**
     * These are the extra keys a caller puts on the launching intent; onCreate reads the link with
     * the literal "link", which is the same value as LINK.
     */
    class IntentParameter {
        companion object {
            const val CREATION_TIME = "creationTime"
            const val TITLE = "title"
            const val BODY = "body"
            const val LINK = "link"
        }

    }

    override fun inflateBinding(): ActivityNotificationContentBinding =
        ActivityNotificationContentBinding.inflate(layoutInflater)

    private val myToolbar: Toolbar
        get() =
            binding.includeToolbarActionbar.toolbar


    override fun getToolbar(): Toolbar
        =
            this.myToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setSupportActionBar(this.myToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.notification)

        // A link shows the web page, otherwise the stored message content is shown
        val link = intent.extras?.getString("link")
        // An empty link string counts as no link, so it falls through to the stored content.
        if (!link.isNullOrEmpty()) {
            initWebview(link)
            binding.scrollViewContent.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
        } else {
            initContentView()
            binding.scrollViewContent.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
        }
    }

    private fun initWebview(link: String) {
        getBindingAsync {
            binding.webView.isReturnButtonActive(false)
            binding.webView.loadUrl(link)
        }
    }

    private fun initContentView() {
        val title = intent.extras?.getString(IntentParameter.TITLE)
        val body = intent.extras?.getString(IntentParameter.BODY)
        // getLong returns the default -1 when the extra is missing, and takeIf turns that into
        // null so the time line is hidden; a stored value of exactly -1 is hidden as well.
        val creationTime = intent.extras?.getLong(IntentParameter.CREATION_TIME, -1L)?.takeIf { it != -1L }

        setModelToView(
            title = title ?: "",
            body = body,
            creationTime = creationTime
        )
    }

    private fun setModelToView(
        title: String,
        body: String?,
        creationTime: Long?
    ) {
        getBindingAsync {
            if (creationTime != null) {
                // SimpleDateFormat uses the device's default time zone and locale; for example, a
                // creationTime of 0 shows as 1970-01-01, 00:00 on a device set to UTC.
                val dateFormat = "yyyy-MM-dd, HH:mm"
                val date = Date(creationTime)
                val formatter = SimpleDateFormat(dateFormat)
                binding.tvInfo.text = formatter.format(date)
                binding.tvInfo.visibility = View.VISIBLE
            } else {
                binding.tvInfo.visibility = View.GONE
            }

            binding.tvTitle.text = title

            if (body != null) {
                // HTML tags in the body become styled text, while a null body shows "--" instead
                // of an empty view.
                binding.tvContent.text = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY)
            } else {
                binding.tvContent.text = "--"
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow reuses the back logic below, so it also walks back through web history
        // first.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        getBindingAsync {
            // In content mode the web view has loaded nothing, so canGoBack is false and the
            // activity finishes at once.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

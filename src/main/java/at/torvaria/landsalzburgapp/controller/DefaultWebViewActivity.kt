/*
 * Shows a web page whose toolbar title and URL come from the starting intent's extras, keyed by
 * the names in IntentParameter. onCreate sets up the toolbar with an up arrow, sets the title and
 * passes the link to loadUrl; without a link extra nothing is loaded. The up arrow and the back
 * key both go through onBackPressed, which steps back through the web view's history first and
 * leaves the activity only when there is no page to go back to.
 */
package at.torvaria.landsalzburgapp.controller

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.databinding.ActivityDefaultWebviewBinding

class DefaultWebViewActivity :
    BaseLKodeinAppCompatActivity<ActivityDefaultWebviewBinding>() {

    /**
     * Extra keys callers put into the starting intent; both are read as strings.
     */
    class IntentParameter {
        companion object {
            const val TITLE = "title"
            const val LINK = "link"
        }
    }

    /**
     * The getter reads the binding on every access, so it is used only from onCreate onwards,
     * after super.onCreate.
     */
    private val myToolbar: Toolbar get() = binding.includeToolbarActionbar.toolbar

    override fun inflateBinding() = ActivityDefaultWebviewBinding.inflate(layoutInflater)

    override fun getToolbar(): Toolbar? = myToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra gives null, and that null is passed on as the action bar title.
        val title = this.intent?.extras?.getString(IntentParameter.TITLE)
        supportActionBar?.title = title
        this.intent?.extras?.getString(IntentParameter.LINK)?.let { link -> loadUrl(link) }
    }

    override fun onStop() {
        super.onStop()
    }

    //==============================================================================================
    // OPTIONS
    //==============================================================================================

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate is sent through the same web-history logic as the back
        // key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    //==============================================================================================
    // PRIVATE METHODS
    //==============================================================================================

    private fun loadUrl(url: String) {
        this.getBindingAsync {
            this.binding.webView.loadUrl(url)
        }
    }

    //==============================================================================================
    // OVERRIDE
    //==============================================================================================

    override fun onBackPressed() {
        this.getBindingAsync {
            // Example: after the first page and two followed links, the first two presses go back
            // one page each and the third closes the activity.
            if (this.binding.webView.canGoBack()) this.binding.webView.goBack()
            else super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

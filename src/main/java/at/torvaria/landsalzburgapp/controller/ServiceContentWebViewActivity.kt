/*
 * Shows a web page like the plain web view screen, taking a title, a link and an optional
 * IGNORE_CAN_GO_BACK flag from the starting intent. onCreate sets up the toolbar, calls
 * isReturnButtonActive(false) on the web view, switches it to overlay scrollbars, reads the extras
 * and loads the link if one is given. The up arrow and the back key both go through onBackPressed.
 * There, the flag decides whether web history is used or the activity closes at once.
 */
package at.torvaria.landsalzburgapp.controller

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.databinding.ActivityDefaultWebviewBinding

class ServiceContentWebViewActivity :
    BaseLKodeinAppCompatActivity<ActivityDefaultWebviewBinding>() {

    class IntentParameter {
        companion object {
            const val TITLE = "title"
            const val LINK = "link"
            const val IGNORE_CAN_GO_BACK = "ignoreCanGoBack"
        }
    }

    /**
     * Read from the intent in onCreate; when true, back and up leave the activity even if the web
     * view has history. False keeps history navigation.
     */
    var ignoreCanGoBack = false

    private val myToolbar: Toolbar get() = binding.includeToolbarActionbar.toolbar

    override fun inflateBinding() = ActivityDefaultWebviewBinding.inflate(layoutInflater)

    override fun getToolbar(): Toolbar? = myToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // deactivate the return button
        val webView = binding.webView
        webView.isReturnButtonActive(false)

        // Scrollbars are drawn over the content inside its padding instead of taking extra room at
        // the edge.
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        val title = this.intent?.extras?.getString(IntentParameter.TITLE)
        // getBoolean gives false for a missing key, and the elvis operator covers a missing intent
        // or extras bundle.
        ignoreCanGoBack = this.intent?.extras?.getBoolean(IntentParameter.IGNORE_CAN_GO_BACK, false) ?: false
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
        // The up arrow uses the same back logic, so it also respects ignoreCanGoBack.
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
            // Example: after two followed links, with the flag false the first press goes back one
            // page; with the flag true that same press closes the activity.
            if (this.binding.webView.canGoBack() && !ignoreCanGoBack)  this.binding.webView.goBack()
            else super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

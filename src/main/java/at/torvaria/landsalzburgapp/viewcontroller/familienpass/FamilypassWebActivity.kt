/*
 * Shows a web page full-screen in a WebView under a toolbar with a back arrow. Callers build the
 * launching Intent through createIntent, which stores the URL and title as extras. onCreate reads
 * those extras back to set the toolbar title and load the page. Back navigation goes through both
 * the toolbar's navigation click and the home menu item.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ActivityFamilypassWebBinding

class FamilypassWebActivity : BaseLKodeinAppCompatActivity<ActivityFamilypassWebBinding>() {


    companion object {
        /**
         * These keys are shared by createIntent and onCreate, so renaming one side breaks the
         * lookup of the URL or title.
         */
        private const val EXTRA_URL = "extra_url"
        private const val TITLE = "title"
        fun createIntent(
            context: Context,
            url: String,
            title: String
        ): Intent {
            return Intent(context, FamilypassWebActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(TITLE, title)
            }
        }
    }

    /**
     * Set from the intent extra in onCreate, and stays null when the extra is absent.
     */
    private var url: String? = null


    override fun inflateBinding(): ActivityFamilypassWebBinding {
        return ActivityFamilypassWebBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): androidx.appcompat.widget.Toolbar? {
        return binding.includeToolbarActionbar.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = binding.includeToolbarActionbar.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_icon_android_interface_back_black)
        }
        // The toolbar click and onOptionsItemSelected both lead back, so either path closes the
        // screen.
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Populate the views with appropriate values
        supportActionBar?.setTitle(intent.getStringExtra(TITLE))


        // Draws the scrollbars inside the padding, over the page content, so they take no layout
        // space.
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Load the given url
        val intentViewModel = intent.getStringExtra(EXTRA_URL)
        url = intentViewModel

        // A missing URL extra loads nothing and leaves the WebView blank rather than failing.
        intentViewModel?.let {
            binding.webView.loadUrl(it)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val viewId = item.itemId
        // android.R.id.home is the id of the up arrow; returning true marks the event as consumed.
        if (viewId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}

/*
 * Shows one family pass news item passed in by another screen. createIntent stores the news object
 * as an intent extra, and onCreate reads it back into news and fills the title, date, HTML
 * description and optional header image. The toolbar becomes the support action bar with a back
 * arrow. Both the toolbar's navigation click and the home menu item lead back.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.extenstion.formatOrNull
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassNews
import at.torvaria.landsalzburgapp.databinding.ActivityFamilypassNewsDetailBinding
import at.torvaria.landsalzburgapp.extenstion.fromHtmlWithBetterBulletPoints
import at.torvaria.landsalzburgapp.extenstion.lsImageUrl
import at.torvaria.landsalzburgapp.extenstion.parseDate

import java.text.SimpleDateFormat
import java.util.Locale

class FamilypassNewsDetailActivity : BaseLKodeinAppCompatActivity<ActivityFamilypassNewsDetailBinding>() {

    companion object {
        /**
         * Key shared by createIntent and onCreate; both must use it or the extra is not found.
         */
        private const val EXTRA_NEWS = "extra_news"

        /**
         * Start this screen through this intent so the news extra is present; it is written with
         * putExtra and read back with getParcelableExtra.
         */
        fun createIntent(context: Context, news: FamilypassNews): Intent {
            return Intent(context, FamilypassNewsDetailActivity::class.java).apply {
                putExtra(EXTRA_NEWS, news)
            }
        }
    }

    /**
     * Assigned only in onCreate when the extra exists; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var news: FamilypassNews

    override fun inflateBinding(): ActivityFamilypassNewsDetailBinding {
        return ActivityFamilypassNewsDetailBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): Toolbar? {
        return binding.includeToolbarActionbar.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(getToolbar())
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(at.torvaria.landsalzburgapp.R.drawable.ic_icon_android_interface_back_black)
        }

        getToolbar()?.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // If the extra is missing, news stays unset and displayNewsDetails is skipped, so the
        // views keep their inflated state.
        intent.getParcelableExtra<FamilypassNews>(EXTRA_NEWS)?.let {
            news = it
            displayNewsDetails()
        }
    }

    private fun displayNewsDetails() {
        binding.tvTitle.text = news.title

        // Converts publicationDate from yyyy-MM-dd to dd.MM.yyyy. If parsing or formatting gives
        // null, the raw string is shown instead.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        val dateString = news.publicationDate.parseDate(inputFormat)?.let { outputFormat.formatOrNull(it) }
        binding.tvDate.text = dateString ?: news.publicationDate

        // LinkMovementMethod makes links in the HTML description clickable.
        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDescription.text = news.description.fromHtmlWithBetterBulletPoints()

        // An empty image string hides the header with GONE so it takes no space. Otherwise the
        // image string is passed through lsImageUrl and loaded.
        if (news.image.isNotEmpty()) {
            binding.sdvHeaderImage.visibility = View.VISIBLE
            binding.sdvHeaderImage.setImageURI(news.image.lsImageUrl(this))
        } else {
            binding.sdvHeaderImage.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Handles the action bar's up button like the toolbar listener and consumes the event;
            // other items go to the superclass.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows one family pass parent letter. createIntent serializes the letter to a JSON string with
 * Gson, and onCreate parses it back or finishes the screen if the string is missing.
 * displayParentLetterDetails sets the title with a translucent tint of the letter's primary colour
 * and shows an optional subtitle. It then adds one ParentLetterContentElementView per content
 * element, each with its HTML description on a tinted or plain background and an optional image.
 * Back navigation works through both the toolbar's navigation click and the home menu item.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import at.torvaria.landsalzburgapp.databinding.ActivityFamilypassParentLetterDetailBinding
import at.torvaria.landsalzburgapp.extenstion.fromHtmlWithBetterBulletPoints
import at.torvaria.landsalzburgapp.extenstion.lsImageUrl
import at.torvaria.landsalzburgapp.view.familienpass.ParentLetterContentElementView

import com.google.gson.Gson

class FamilypassParentLetterDetailActivity : BaseLKodeinAppCompatActivity<ActivityFamilypassParentLetterDetailBinding>() {

    companion object {
        /**
         * Key used by both createIntent and onCreate for the JSON string extra.
         */
        private const val EXTRA_PARENT_LETTER = "extra_parent_letter"

        fun createIntent(context: Context, letter: FamilypassParentLetter): Intent {
            return Intent(context, FamilypassParentLetterDetailActivity::class.java).apply {
                // The letter travels as JSON text, so onCreate must decode it with Gson into the
                // same class.
                putExtra(EXTRA_PARENT_LETTER, Gson().toJson(letter))
            }
        }
    }

    /**
     * Set in onCreate before displayParentLetterDetails runs, which reads it throughout.
     */
    private lateinit var parentLetter: FamilypassParentLetter

    override fun inflateBinding(): ActivityFamilypassParentLetterDetailBinding {
        return ActivityFamilypassParentLetterDetailBinding.inflate(layoutInflater)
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

        // A missing extra closes the screen at once instead of showing empty views.
        val letterJson = intent.getStringExtra(EXTRA_PARENT_LETTER)
        if (letterJson != null) {
            parentLetter = Gson().fromJson(letterJson, FamilypassParentLetter::class.java)
            displayParentLetterDetails()
        } else {
            finish()
        }
    }

    private fun displayParentLetterDetails() {
        binding.tvTitle.text = parentLetter.title

        try {
            // Alpha (255 * 0.3).toInt() is 76 (0x4C), about 30% opaque, so a primaryColor of
            // #FF0000 becomes 0x4CFF0000. Color.parseColor throws IllegalArgumentException on a
            // string it cannot read, and the title then gets a white background.
            val color = ColorUtils.setAlphaComponent(Color.parseColor(parentLetter.primaryColor), (255 * 0.3).toInt()) // applies alpha
            binding.tvTitle.setBackgroundColor(color)
        } catch (e: IllegalArgumentException) {
            //The Color String was Malformed?
            binding.tvTitle.setBackgroundColor(Color.WHITE)
        }


        // An empty subtitle hides the view with GONE so no blank gap remains.
        if (parentLetter.subtitle.isNotEmpty()) {
            binding.tvSubtitle.text = parentLetter.subtitle
            binding.tvSubtitle.visibility = View.VISIBLE
        } else {
            binding.tvSubtitle.visibility = View.GONE
        }

        // Clears earlier element views so a repeated call does not append duplicates.
        binding.contentContainer.removeAllViews()
        parentLetter.contentElements.forEach { element ->
            val view = ParentLetterContentElementView(this)

            // Both text views get link handling because the element decides which one is shown.
            view.binding.descriptionTextViewWithBackground.movementMethod = LinkMovementMethod.getInstance()
            view.binding.descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
            // backgroundColor is a flag. When it is true the description goes into the tinted text
            // view; when false it goes into the plain one. The other view is hidden in each case.
            if (element.backgroundColor) {
                view.binding.descriptionTextViewWithBackground.visibility = View.VISIBLE
                view.binding.descriptionTextView.visibility = View.GONE
                view.binding.descriptionTextViewWithBackground.text = element.description.fromHtmlWithBetterBulletPoints()
                try {
                    // Same 76-alpha tint as the title. If the colour is malformed, this view keeps
                    // its layout background, unlike the title, which falls back to white.
                    val color = ColorUtils.setAlphaComponent(Color.parseColor(parentLetter.primaryColor), (255 * 0.3).toInt()) // applies alpha
                    view.binding.descriptionTextViewWithBackground.setBackgroundColor(color)
                } catch (e: IllegalArgumentException) {
                    //The Color String was Malformed?
                }
            } else {
                view.binding.descriptionTextViewWithBackground.visibility = View.GONE
                view.binding.descriptionTextView.visibility = View.VISIBLE
                view.binding.descriptionTextView.text = element.description.fromHtmlWithBetterBulletPoints()
            }

            // An empty image string hides the image; otherwise it is loaded from the string passed
            // through lsImageUrl.
            if (element.image.isNotEmpty()) {
                view.binding.imageView.visibility = View.VISIBLE
                view.binding.imageView.setImageURI(element.image.lsImageUrl(this))
            } else {
                view.binding.imageView.visibility = View.GONE
            }

            // Views are added in list order, so the screen follows the order of contentElements.
            binding.contentContainer.addView(view)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Up button in the action bar: same result as the toolbar's navigation click, and the
            // event is consumed.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}

/*
 * Turns an HTML string into styled, tappable text in the row's text view, and replaces every
 * bullet span with an ImprovedBulletSpan for custom spacing. The init block sets the layout params
 * and link handling once. setHtmlString can then be called again when the row is reused, and each
 * call replaces the previous text.
 */
package at.torvaria.landsalzburgapp.view.messagedetail

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.util.dip
import at.torvaria.baselibrary.util.html.ImprovedBulletSpan
import at.torvaria.landsalzburgapp.databinding.MessagecontentTextcontentRowBinding

class MessageContentTextContentViewCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var videoID: String? = null

    private val binding = MessagecontentTextcontentRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // RecyclerView.LayoutParams let this code-built cell be used directly as a list item: full
        // width, with height following the text.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Without this movement method, links parsed from the HTML are drawn but do nothing when
        // tapped.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setHtmlString(html: String) {
        // Replace the default bullet spans with better spaced ones
        val sequence = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)).also {
            // Legacy-mode parsing produces BulletSpans for list items, and this collects them
            // across the whole text.
            it.getSpans(0, it.length, BulletSpan::class.java).forEach { span ->
                val start = it.getSpanStart(span)
                val end = it.getSpanEnd(span)
                it.removeSpan(span)
                // The replacement covers the same start and end as the removed span, so each list
                // item keeps its range. With INCLUSIVE_EXCLUSIVE, text inserted at the start joins
                // the span.
                it.setSpan(ImprovedBulletSpan(dip(3f), dip(8f)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        binding.tvContent.text = sequence
    }

}

/*
 * Renders one archived push notification as a white, full-width row: a title, an info line built
 * from the publish date and topic names, HTML body text, and an arrow whose visibility the caller
 * toggles. Each setter writes straight into the inflated row layout, so they can be called in any
 * order and again on each rebind.
 */
package at.torvaria.landsalzburgapp.view.pushnotificationarchive

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.databinding.LayoutPushnotificationRowBinding
import java.text.SimpleDateFormat
import java.util.Date

class PushNotificationViewCell @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached at once, so the row layout becomes this
     * FrameLayout's child.
     */
    private val binding = LayoutPushnotificationRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setBackgroundColor(context.getColor(android.R.color.white))
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setTitle(text: String?) {
        binding.textViewTitle.text = text
    }

    fun setInfo(date: Date?, topicDisplayNameList: ArrayList<String>) {
        if (date != null) {
            // Formats with the default locale and time zone as day.month.year, hour:minute; topic
            // names follow, joined with ", ", so topics A and B give "<date>, A, B". Without a
            // date the line is cleared even when topics exist.
            val pubDateString = SimpleDateFormat("dd.MM.yyyy, HH:mm").format(date)
            val infoString: String
            if (topicDisplayNameList.isNotEmpty()) {
                infoString = pubDateString + ", " + topicDisplayNameList.joinToString()
            } else {
                infoString = pubDateString
            }
            binding.textViewInfo.text = infoString
        } else {
            binding.textViewInfo.text = null
        }

    }

    fun setTextHtml(text: String?) {
        if (text != null) {
            binding.textViewContent.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.textViewContent.text = null
        }
    }


    fun isArrowEnabled(): Boolean {
        // Only VISIBLE counts as enabled; GONE or INVISIBLE set elsewhere read as false.
        return binding.imageViewArrow.visibility == VISIBLE
    }

    fun setArrowEnabled(newValue: Boolean) {
        if (newValue) {
            binding.imageViewArrow.visibility = VISIBLE
        } else {
            binding.imageViewArrow.visibility = GONE
        }
    }
}

/*
 * Shows one icon-and-text row built from an inflated layout attached to this LinearLayout. The
 * text and icon can be set alone, or filled together through setContent.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import at.torvaria.landsalzburgapp.databinding.ItemMoreInformationBinding

class MoreInformationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Attach is true, so the inflated views become children of this view during construction.
     */
    private val binding = ItemMoreInformationBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun setIcon(iconRes: Int) {
        binding.ivIcon.setImageResource(iconRes)
    }

    fun setText(text: String) {
        binding.tvText.text = text
    }

    /**
     * Sets the icon first, then the text.
     */
    fun setContent(iconRes: Int, text: String) {
        setIcon(iconRes)
        setText(text)
    }
}

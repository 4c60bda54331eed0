/*
 * Custom row view for one parent letter that inflates its layout into itself and spans the list
 * width. setLetter fills the title, tints the title background from the letter's color and sets
 * the subtitle.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import at.torvaria.landsalzburgapp.databinding.ItemParentLetterRowBinding

class ParentLetterRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the layout's views become children of this FrameLayout.
     */
    private val binding = ItemParentLetterRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set in code because the view is constructed directly, with no parent to supply params;
     * MATCH_PARENT makes each row span the RecyclerView width.
     */
    init {
        // Set layout params for RecyclerView
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    fun setLetter(letter: FamilypassParentLetter) {

        // Set title
        if (letter.specialletter) {
            binding.titleTextView.setText(letter.title)
        } else {
            binding.titleTextView.text = letter.title
        }
        try {
            // Alpha 76 of 255 is about 30%, so "#FF0000" becomes 0x4CFF0000. Color.parseColor
            // throws IllegalArgumentException for strings it cannot read, which the catch handles.
            val opaqueColor = ColorUtils.setAlphaComponent(Color.parseColor(letter.primaryColor), 76) // 30% opacity
            binding.titleTextView.setBackgroundColor(opaqueColor)

        } catch (e: IllegalArgumentException) {
            // Fallback to default white background if color parsing fails
            binding.titleTextView.setBackgroundColor(context.getColor(android.R.color.white))
        }

        // Set subtitle

        binding.subtitleLabel.text = letter.subtitle
    }
}

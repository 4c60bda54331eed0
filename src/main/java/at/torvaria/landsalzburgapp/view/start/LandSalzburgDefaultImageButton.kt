/*
 * A white, full-width list row with a title and an arrow image. It is configured first from XML
 * attributes of the LandSalzburgDefaultImageButton styleable and can be changed later through its
 * setters and isArrowVisible. The constructor reads each styled attribute by index and applies it
 * only when it is present. It then replaces the layout params with RecyclerView ones (match-parent
 * width, wrap-content height), so any size given in XML is overridden.
 */
package at.torvaria.landsalzburgapp.view.start

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ButtonDefaultLandsalzburgBinding

class LandSalzburgDefaultImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ButtonDefaultLandsalzburgBinding.inflate(LayoutInflater.from(context), this, true)
    
    init {
        // White is the default, and a background color attribute read below overrides it.
        setBackgroundColor(context.getColor(android.R.color.white))

        // Values are fetched by raw index into the styleable array, so the indices 0 to 6 used
        // below must match the order of the styleable's entries.
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LandSalzburgDefaultImageButton,
            0, 0
        )

        // background color
        attributes.getColor(1, -1).takeIf { it != -1 }?.let {
            // -1 serves as the unset marker. An attribute equal to -1 (0xFFFFFFFF, opaque white)
            // is therefore skipped, which still leaves the white default.
            setBackgroundColor(it)
        }

        // text color
        attributes.getColorStateList(4)?.let {
            binding.textViewTitle.setTextColor(it)
        }

        // arrow color
        attributes.getColorStateList(0)?.let {
            binding.imageViewArrow.imageTintList = it
        }

        // title
        attributes.getString(6)?.let {
            binding.textViewTitle.text = it
        }

        // arrow image
        attributes.getDrawable(2)?.let {
            binding.imageViewArrow.setImageDrawable(it)
        }

        // arrow visibility
        attributes.getBoolean(3, true).let {
            // The arrow shows unless the attribute is false. Hiding uses INVISIBLE, so the arrow
            // keeps its space and the title does not shift.
            binding.imageViewArrow.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        // text size in pixels
        attributes.getDimensionPixelSize(5, -1).takeIf { it != -1 }?.let {
            // The size is resolved to pixels by the TypedArray and applied in PX units, so a value
            // such as 16sp is converted only once.
            binding.textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
        }

        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    fun setTitle(text: String?) {
        binding.textViewTitle.text = text
    }

    fun setTextColor(color: Int) {
        binding.textViewTitle.setTextColor(color)
    }

    fun setArrowColor(color: Int) {
        // Wraps one color in a state list, so the tint is the same in every view state, unlike a
        // color state list from XML.
        binding.imageViewArrow.imageTintList = ColorStateList.valueOf(color)
    }

    fun setImageToArrowResource(resId: Int) {
        binding.imageViewArrow.setImageResource(resId)
    }

    // Convenience property for arrow visibility
    var isArrowVisible: Boolean
        get() = binding.imageViewArrow.visibility == View.VISIBLE
        set(value) {
            // The getter counts only VISIBLE, so an arrow set to GONE elsewhere also reads false.
            // The setter itself only uses VISIBLE or INVISIBLE.
            binding.imageViewArrow.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }
}

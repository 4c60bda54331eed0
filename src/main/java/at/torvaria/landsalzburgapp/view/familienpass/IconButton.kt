/*
 * Builds a compound button as a horizontal, centered LinearLayout holding an icon view and a text
 * view. When created from XML, the init block reads the IconButton attributes and applies icon,
 * text, icon tint, background and text color through the same public setters code can call later.
 * The color setters expect color resource IDs and resolve them through the context;
 * setBackgroundColor alone takes a resolved color int.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ViewIconButtonBinding

class IconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewIconButtonBinding

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        // Passing this as root attaches the inflated views directly to this layout, so the
        // orientation and gravity set above apply to them.
        binding = ViewIconButtonBinding.inflate(LayoutInflater.from(context), this)

        // Without attrs, as when built in code, none of the defaults below are applied and the
        // layout's own colors stay.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.IconButton, 0, 0)

            // Set icon if available
            val iconRes =
                typedArray.getResourceId(R.styleable.IconButton_icon, 0)
            // A resource ID of 0 means the attribute is absent; the icon and its visibility are
            // then left as the layout has them.
            if (iconRes != 0) {
                setIcon(iconRes)
            }

            // Set text if available
            val textRes = typedArray.getResourceId(R.styleable.IconButton_text, 0)
            if (textRes != 0) {
                setText(textRes)
            }

            // The icon is tinted white whenever the attribute is missing.
            setIconColor(typedArray.getResourceId(R.styleable.IconButton_iconColor, android.R.color.white))

            // Set background color, falling back to the default color
            val bgColorRes =
                typedArray.getResourceId(R.styleable.IconButton_backgroundColor, R.color.landSalzburgDunkelBlau)
            // The resource is resolved to a color int here because setBackgroundColor takes a
            // color, not an ID.
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    bgColorRes
                )
            )

            // Set text color, falling back to white
            val textColorRes =
                typedArray.getResourceId(R.styleable.IconButton_textColor, android.R.color.white)
            setTextColor(textColorRes)

            // Frees the attribute array; typedArray must not be read after this.
            typedArray.recycle()
        }
    }

    fun setIcon(iconRes: Int) {
        binding.iconImageView.setImageResource(iconRes)
        binding.iconImageView.visibility = View.VISIBLE
    }

    /**
     * SRC_IN replaces the icon's colors with this one while keeping its alpha shape.
     */
    fun setIconColor(colorRes: Int) {
        binding.iconImageView.imageTintList = ColorStateList.valueOf(
            context.getColor(colorRes)
        )
        binding.iconImageView.imageTintMode = PorterDuff.Mode.SRC_IN
    }

    /**
     * A null drawable is ignored, leaving the current icon and its visibility unchanged.
     */
    fun setIcon(drawable: Drawable?) {
        if (drawable != null) {
            binding.iconImageView.setImageDrawable(drawable)
            binding.iconImageView.visibility = View.VISIBLE
        }
    }

    fun setText(text: String) {
        binding.iconTextView.text = text

    }

    fun setText(textRes: Int) {
        binding.iconTextView.setText(textRes)
    }

    fun setTextColor(colorRes: Int) {
        binding.iconTextView.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
    }

    /**
     * Resource-ID counterpart of setBackgroundColor, resolved through the context.
     */
    fun setBackgroundColorRes(colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }
}

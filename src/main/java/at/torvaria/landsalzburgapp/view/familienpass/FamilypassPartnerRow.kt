/*
 * A FrameLayout that inflates the partner row layout into itself and exposes the setters the
 * adapter calls on each bind: title, address, a logo or placeholder, and a favourite heart with
 * its tap listener. Its layout params are set in init because the row is built in code rather than
 * inflated by the RecyclerView.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.LayoutPartnerRowBinding

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy

class FamilypassPartnerRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this frame makes the layout's views its children.
     */
    private val binding = LayoutPartnerRowBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        // Makes the row span the list width and wrap its content height.
        layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
    }


    fun setTitle(text: String?) {
        // A null value leaves the previous text, which on a recycled row belongs to another
        // partner.
        text?.let { binding.tvTitle.text = it }
    }

    fun setAddress(text: String?) {
        text?.let { binding.tvAddress.text = it }
    }

    fun setLogoImageURI(uriString: String?) {
        uriString?.let {
            binding.sdvLogo.setImageURI(uriString)

            val hierarchy = binding.sdvLogo.hierarchy as GenericDraweeHierarchy
            // FIT_CENTER is set only when a URI is loaded; the placeholder path leaves the scale
            // type as it was.
            hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        }
    }

    fun setPlaceHolderImage() {
        // Clears any URI left from an earlier bind before showing the local drawable.
        binding.sdvLogo.setImageURI(null as String?)
        binding.sdvLogo.setActualImageResource(R.drawable.ic_icon_advantage_partner_blue)
    }

    fun setFavouriteAction(listener: OnClickListener) {
        binding.imageViewFavorite.setOnClickListener(listener)
    }

    fun setFavouriteIcon(drawable: Drawable?) {
        binding.imageViewFavorite.setImageDrawable(drawable)
    }

    /**
     * The filled heart means favourite; the adapter calls this on bind and on tap.
     */
    fun setFavourite() {
        binding.imageViewFavorite.setImageDrawable(
            AppCompatResources.getDrawable(context, R.drawable.ic_icon_heart_filled)
        )
    }

    /**
     * The outline heart means not a favourite.
     */
    fun unsetFavourite() {
        binding.imageViewFavorite.setImageDrawable(
            AppCompatResources.getDrawable(context, R.drawable.ic_icon_heart)
        )
    }

}

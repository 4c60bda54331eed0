/*
 * Row view for the image pager list, made of a caption text and a Fresco drawee image whose
 * placeholder and failure drawables can be set per row.
 */
package at.torvaria.landsalzburgapp.view.messagedetail

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.databinding.ImagepageLsRowBinding
import com.facebook.drawee.drawable.ScalingUtils

class LandSalzburgImagePagingViewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's content becomes the children of this
     * FrameLayout.
     */
    private val binding: ImagepageLsRowBinding = ImagepageLsRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // RecyclerView children need RecyclerView.LayoutParams: full width, with the height
        // following the content.
        setLayoutParams(RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT))
    }

    fun setImageText(text: String?) {
        this.binding.tvPictureText.text = text
    }

    fun setBackgroundImageURI(uriString: String?) {
        this.binding.sdvBackground.setImageURI(uriString)
    }

    fun setPlaceholderImage(drawable: Drawable) {
        // CENTER_INSIDE keeps the whole drawable visible without cropping or enlarging it, and the
        // failure image below uses the same scaling.
        this.binding.sdvBackground.hierarchy.setPlaceholderImage(drawable, ScalingUtils.ScaleType.CENTER_INSIDE)
    }

    fun setFailureImage(drawable: Drawable) {
        this.binding.sdvBackground.hierarchy.setFailureImage(drawable, ScalingUtils.ScaleType.CENTER_INSIDE)
    }
}

/*
 * Shows an article card in a list: a titled link control over a background image that Fresco loads
 * from a URI string. Placeholder and failure drawables are set on the image's drawee hierarchy,
 * separately from the URI.
 */
package at.torvaria.landsalzburgapp.view.slider

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.databinding.CardArticleRowBinding
import com.facebook.drawee.drawable.ScalingUtils

class ArticleCardViewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CardArticleRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Full width and content height, as the card sits in a RecyclerView.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setTitle(text: String?) {
        binding.imageButtonLink.setTitle(text)
    }

    fun setBackgroundImageURI(uriString: String?) {
        binding.sdvBackground.setImageURI(uriString)
    }

    fun setPlaceholderImage(drawable: Drawable) {
        // CENTER_INSIDE shrinks the drawable to fit without cropping or enlarging it.
        binding.sdvBackground.hierarchy.setPlaceholderImage(drawable, ScalingUtils.ScaleType.CENTER_INSIDE)
    }

    fun setFailureImage(drawable: Drawable) {
        binding.sdvBackground.hierarchy.setFailureImage(drawable, ScalingUtils.ScaleType.CENTER_INSIDE)
    }
}

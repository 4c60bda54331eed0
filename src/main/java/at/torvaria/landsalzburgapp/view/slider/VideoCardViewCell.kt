/*
 * Builds a rounded, raised card holding a title and a web view that plays a video by loading its
 * URL; stopLoading swaps in a blank page.
 */
package at.torvaria.landsalzburgapp.view.slider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import at.torvaria.landsalzburgapp.databinding.ViewVideoCardCellBinding

class VideoCardViewCell  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    CardView(context, attrs, defStyleAttr) {

    private val binding = ViewVideoCardCellBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.webView.isReturnButtonActive(false)
        // Corner radius and elevation are in pixels, not dp.
        radius = 8f
        elevation = 4f
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    fun setTitle(title: String?) {
        binding.titleTextView.text = title
    }

    fun loadVideo(videoUrl: String) {
        binding.webView.loadUrl(videoUrl)
    }

    fun stopLoading() {
        // Replacing the page with the empty about:blank document ends loading and playback of the
        // previous one.
        binding.webView.loadUrl("about:blank")
    }
}

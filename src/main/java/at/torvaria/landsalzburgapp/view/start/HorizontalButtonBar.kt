/*
 * A red bar view that inflates its own layout and passes taps on its four buttons (news, videos,
 * familypass, service) on to callbacks set from outside. The click listeners are wired once during
 * construction and read the callback fields at tap time. So a callback may be set before or after
 * the bar is built, and until one is set, taps on that button do nothing.
 */
package at.torvaria.landsalzburgapp.view.start

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ViewHorizontalButtonBarNewBinding

class HorizontalButtonBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become direct children of
     * this FrameLayout and nothing else has to add them.
     */
    private val binding: ViewHorizontalButtonBarNewBinding = ViewHorizontalButtonBarNewBinding.inflate(LayoutInflater.from(context), this, true)

    private var onNewsClicked: (() -> Unit)? = null
    private var onVideosClicked: (() -> Unit)? = null
    private var onFamilypassClicked: (() -> Unit)? = null
    private var onServiceClicked: (() -> Unit)? = null

    init {
        setBackgroundColor(context.getColor(R.color.colorLandSalzburgRot))
        setHorizontalScrollBarEnabled(false)

        setupButtons()
    }

    private fun setupButtons() {
        binding.newsButton.setOnClickListener {
            onNewsClicked?.invoke()
        }
        binding.videosButton.setOnClickListener {
            onVideosClicked?.invoke()
        }
        binding.familypassButton.setOnClickListener {
            onFamilypassClicked?.invoke()
        }
        binding.serviceButton.setOnClickListener {
            onServiceClicked?.invoke()
        }
    }

    /**
     * Each setter replaces any earlier callback for its button, so only one callback per button is
     * held. Later calls win.
     */
    fun setOnNewsClickListener(listener: () -> Unit) {
        onNewsClicked = listener
    }

    fun setOnVideosClickListener(listener: () -> Unit) {
        onVideosClicked = listener
    }

    fun setOnFamilypassClickListener(listener: () -> Unit) {
        onFamilypassClicked = listener
    }

    fun setOnServiceClickListener(listener: () -> Unit) {
        onServiceClicked = listener
    }
}

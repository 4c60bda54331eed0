/*
 * Inflates the back-button layout into this frame and adds no behaviour of its own.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import at.torvaria.landsalzburgapp.databinding.ViewBackButtonBinding

class BackButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this with true attaches the inflated layout as a child of the frame.
     */
    private val binding = ViewBackButtonBinding.inflate(LayoutInflater.from(context), this, true)
}

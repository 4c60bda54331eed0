/*
 * A full-width, wrap-content RecyclerView header row. Its title starts as the currentInfo string
 * resource and can be replaced through setTitle.
 */
package at.torvaria.landsalzburgapp.view.start

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ServicecontentHeaderRowBinding

class ServiceContentHeaderRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ServicecontentHeaderRowBinding

    init {
        // Assigned inside init, so it must come before the title assignment that reads it.
        binding = ServicecontentHeaderRowBinding.inflate(LayoutInflater.from(context), this, true)
        binding.textViewTitle.text = context.getString(R.string.currentInfo)
        
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Passing null clears the text and does not restore the currentInfo default.
     */
    fun setTitle(text: String?) {
        binding.textViewTitle.text = text
    }
}

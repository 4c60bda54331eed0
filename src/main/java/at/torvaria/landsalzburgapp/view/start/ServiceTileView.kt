/*
 * A tile with a title and an image, inflated into this FrameLayout and set to fill the full width
 * of a RecyclerView row.
 */
package at.torvaria.landsalzburgapp.view.start

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.landsalzburgapp.databinding.LayoutServicetileViewBinding

class ServiceTileView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0):
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init, so the layout is already inflated when init runs; attachToRoot true
     * adds it as a child of this view.
     */
    private val binding = LayoutServicetileViewBinding.inflate(LayoutInflater.from(context),
        this,
        true)

    fun setTitle(text: String?) {
        binding.tvTitle.text = text
    }

    fun setImageUri(uriString: String) {
        binding.imageview.setImageURI(uriString)
    }

    init {
        binding.imageview.scaleType = ImageView.ScaleType.FIT_CENTER

        // RecyclerView.LayoutParams let the tile be added directly as a full-width row whose
        // height follows its content.
        layoutParams = RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)

    }

}

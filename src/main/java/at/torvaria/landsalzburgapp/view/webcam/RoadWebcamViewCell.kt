/*
 * Provides one list row: the row layout is inflated into this frame, with a white background, full
 * width and content height. The setters write the title, detail, image URI and favourite flag into
 * the bound views. isFavourite reads the flag back from the icon's visibility.
 */
package at.torvaria.landsalzburgapp.view.webcam

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.LayoutRoadwebcamRowBinding

class RoadWebcamViewCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout as a child of this frame.
     */
    private val binding: LayoutRoadwebcamRowBinding = LayoutRoadwebcamRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setBackgroundColor(context.getColor(android.R.color.white))
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LandSalzburgDefaultImageButton,
            0, 0
        )
        // RecyclerView params make the row fill the list's width when used as an item view.
        val tmp = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        layoutParams = tmp
    }

    fun setTitle(text: String?) {
        binding.textViewTitle.text = text
    }

    fun setDetail(text: String?) {
        binding.textViewDetail.text = text
    }

    fun setImageURI(uriString: String?) {
        binding.sdvWebcamIcon.setImageURI(uriString)
    }

    fun isFavourite(): Boolean {
        return binding.favouriteIcon.visibility == View.VISIBLE
    }

    fun setFavourite(newValue: Boolean) {
        if (newValue) {
            binding.favouriteIcon.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space, so the text doesn't shift between favourite and
            // normal rows.
            binding.favouriteIcon.visibility = View.INVISIBLE
        }
    }
}

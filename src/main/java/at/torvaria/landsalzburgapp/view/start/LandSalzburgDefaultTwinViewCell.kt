/*
 * A list row with two titles, each carrying its own click listener that receives this cell, so one
 * listener can tell which row was tapped. Listeners are read at tap time, so they can be set after
 * construction. Taps do nothing until a listener is set.
 */
package at.torvaria.landsalzburgapp.view.start

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import at.torvaria.baselibrary.util.dpToPx
import at.torvaria.landsalzburgapp.databinding.ButtonDefaultTwinLandsalzburgBinding

class LandSalzburgDefaultTwinViewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnFirstClickListener {
        fun onClick(view: LandSalzburgDefaultTwinViewCell)
    }

    interface OnSecondClickListener {
        fun onClick(view: LandSalzburgDefaultTwinViewCell)
    }

    private var firstClickListener: OnFirstClickListener? = null
    private var secondClickListener: OnSecondClickListener? = null

    private val binding: ButtonDefaultTwinLandsalzburgBinding = ButtonDefaultTwinLandsalzburgBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The height is fixed at 45dp, converted with dpToPx, and the width fills the parent.
        // These params replace any set in XML.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            dpToPx(45f)
        )

        // Clicks are attached to the title text views, so only taps within each title's bounds
        // trigger a listener.
        binding.textViewFirstTitle.setOnClickListener {
            firstClickListener?.onClick(this)
        }

        binding.textViewSecondTitle.setOnClickListener {
            secondClickListener?.onClick(this)
        }
    }

    fun setFirstTitle(text: String?) {
        binding.textViewFirstTitle.text = text
    }

    fun setSecondTitle(text: String?) {
        binding.textViewSecondTitle.text = text
    }

    /**
     * Each setter replaces the previous listener, so only one is kept per title.
     */
    fun setFirstClickListener(l: OnFirstClickListener) {
        firstClickListener = l
    }

    fun setSecondClickListener(l: OnSecondClickListener) {
        secondClickListener = l
    }
}

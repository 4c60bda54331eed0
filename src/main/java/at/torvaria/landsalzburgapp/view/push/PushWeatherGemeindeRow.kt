/*
 * Wraps an inflated layout that holds a single switch. Adapters get narrow setters for its text,
 * checked state, enabled state, typeface style and change listener, so they never touch the
 * binding. The layout params set in init make the row fill the list's width and wrap its height.
 */
package at.torvaria.landsalzburgapp.view.push

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.databinding.SwitchPushGemeindeBinding

class PushWeatherGemeindeRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0 ) : FrameLayout(context, attrs, defStyleAttr) {
    private var binding = SwitchPushGemeindeBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(text: String?) {
        binding.switchPush.text = text
    }

    fun setSwitchChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.switchPush.setOnCheckedChangeListener(listener)
    }

    fun getChecked() : Boolean {
        return binding.switchPush.isChecked
    }

    fun setChecked(checked: Boolean) {
        binding.switchPush.setCheckedSilently(checked)
    }

    fun setSwitchEnabled(enabled: Boolean) {
        binding.switchPush.isEnabled = enabled
    }

    fun setSwitchTextStyle(style: Int) {
        // A null typeface picks the default family in the given style, such as Typeface.BOLD,
        // rather than restyling the switch's current typeface.
        binding.switchPush.setTypeface(null, style)
    }

    init {
        // The adapter creates the row from a context alone, with no parent. These params let it
        // span the RecyclerView's width.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)
    }
}

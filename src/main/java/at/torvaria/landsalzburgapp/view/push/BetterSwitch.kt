/*
 * Keeps a copy of the change listener so that setCheckedSilently can detach it, change the state
 * and reattach it.
 */
package at.torvaria.landsalzburgapp.view.push

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

/**
 * A switch that can be set from code without its change listener firing.
 */
class BetterSwitch : SwitchCompat {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var listener: CompoundButton.OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    fun setCheckedSilently(checked: Boolean) {
        // Goes through super so the saved copy is not overwritten with null; isChecked then
        // changes without a callback.
        super.setOnCheckedChangeListener(null)
        isChecked = checked
        super.setOnCheckedChangeListener(listener)
    }
}

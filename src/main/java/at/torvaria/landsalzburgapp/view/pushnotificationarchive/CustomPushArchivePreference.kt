/*
 * A settings Preference with its own layout that shows or hides an indicator view based on a flag.
 * toggleActivePoint stores the flag and calls notifyChanged, which makes the preference list bind
 * again. onBindViewHolder then applies the flag to the bound view.
 */
package at.torvaria.landsalzburgapp.view.pushnotificationarchive

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.PreferencePusharchiveBinding

class CustomPushArchivePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : Preference(context, attrs, defStyle) {
    private var showActivePoint = false
    private lateinit var preferencePusharchiveBinding: PreferencePusharchiveBinding

    init {
        layoutResource = R.layout.preference_pusharchive
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The binding is rebuilt on each bind because the holder's view can be reused.
        preferencePusharchiveBinding = PreferencePusharchiveBinding.bind(holder.itemView)

        val checkedIndicator: View = preferencePusharchiveBinding.ivPushActive
        checkedIndicator.visibility =
            if (showActivePoint) View.VISIBLE else View.GONE
    }

    fun toggleActivePoint(show: Boolean) {
        showActivePoint = show
        // Setting the flag alone changes nothing on screen until the rebind that notifyChanged
        // triggers.
        notifyChanged()
    }
}

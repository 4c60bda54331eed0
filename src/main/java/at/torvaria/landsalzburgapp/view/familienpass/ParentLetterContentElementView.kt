/*
 * Inflates a parent-letter content layout into a LinearLayout and exposes its binding. Callers
 * fill the child views directly because this view has no setters.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import at.torvaria.landsalzburgapp.databinding.ViewParentLetterContentElementBinding

class ParentLetterContentElementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Public, so outside code writes to the bound child views itself.
     */
    val binding = ViewParentLetterContentElementBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
}

/*
 * Declares a Toolbar subclass that holds a title text view, a logo image view and an emergency
 * button, plus a selectable style.
 */
package at.torvaria.landsalzburgapp.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar

class LandSalzburgToolbar : Toolbar {


    /**
     * Property initializers run after the Toolbar constructor, so context is already set when
     * these views are built.
     */
    private var titleTextView: TextView = TextView(context)
    private var logoImageView: AppCompatImageView = AppCompatImageView(context)
    private var emergencyButton:AppCompatImageButton = AppCompatImageButton(context)
    enum class Style{
        START,DEDAULT
    }
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors pass null attributes and style 0 through to this one.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr

    )

    private var _centerTitle:Boolean = true
    private var _style : Style = Style.DEDAULT
    /**
     * The setter stores the new value in _style, which the getter returns.
     */
    var style: Style
    get() = _style
    set(value) {
        _style = value
        when(value){
            Style.START->{

            }
            Style.DEDAULT -> {

            }
        }
    }

}

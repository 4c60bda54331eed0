/*
 * A header bar in the landSalzburgBlau colour, holding a menu button and a logo image that come
 * from the inflated layout binding. Taps on either one go to a closure that the host sets through
 * its setter; until one is set, the tap does nothing. The menu button starts with the default menu
 * icon, can take another icon from a Drawable or a resource id, and can be hidden and shown again.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.ViewFamilypassBarBinding

class FamilypassBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this view when it is created; the property is initialised before the init block,
     * so setupView can reach the buttons.
     */
    private val binding = ViewFamilypassBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var menuButtonTappedClosure: (() -> Unit)? = null
    private var logoTappedClosure: (() -> Unit)? = null

    init {
        setupView()
    }

    /**
     * The listeners call the closure fields at tap time, so a closure set later still takes
     * effect.
     */
    private fun setupView() {
        // Setze die Hintergrundfarbe des gesamten View
        setBackgroundColor(context.getColor(R.color.landSalzburgBlau))

        // Menü Button Click Listener
        binding.menuButton.setOnClickListener {
            menuButtonTappedClosure?.invoke()
        }

        // Logo Click Listener
        binding.logoImageView.setOnClickListener {
            logoTappedClosure?.invoke()
        }

        // Setze das Standard-Icon für den Menu-Button
        binding.menuButton.setImageResource(R.drawable.ic_icon_menu)
    }

    fun setMenuButtonTappedClosure(closure: () -> Unit) {
        menuButtonTappedClosure = closure
    }

    fun setLogoTappedClosure(closure: () -> Unit) {
        logoTappedClosure = closure
    }

    fun setMenuButtonIcon(icon: Drawable) {
        binding.menuButton.setImageDrawable(icon)
    }

    fun setMenuButtonIcon(iconRes: Int) {
        binding.menuButton.setImageResource(iconRes)
    }

    fun showMenuButton() {
        binding.menuButton.visibility = VISIBLE
    }

    fun hideMenuButton() {
        // GONE also frees the button's space in the layout, unlike INVISIBLE.
        binding.menuButton.visibility = GONE
    }
}

/*
 * A dialog the user cannot cancel, whose text, button label, button icon and button action are set
 * by the caller. By default the button just dismisses it.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater

import at.torvaria.landsalzburgapp.databinding.LayoutCustomdialogAddedfamilypassBinding

class AddedFamilypassAlert(context: Context) : Dialog(context) {

    private var binding = LayoutCustomdialogAddedfamilypassBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // The transparent window background replaces the default dialog background, so only the
        // inflated layout is drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.button.setOnClickListener { dismiss() }

        setCancelable(false)
        setContentView(binding.root)
    }

    fun setText(text: String) {
        binding.tvText.setText(text)
    }

    fun setButtonText(text: String) {
        binding.button.setText(text)
    }

    fun setButtonIcon(iconRes: Int) {
        binding.button.setIcon(iconRes)
    }

    fun setButtonClosure(closure: () -> Unit) {
        // This replaces the default dismiss handler, so the closure must call dismiss itself if
        // the dialog should close.
        binding.button.setOnClickListener { closure() }
    }

}

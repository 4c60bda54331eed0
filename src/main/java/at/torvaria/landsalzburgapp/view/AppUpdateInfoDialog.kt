/*
 * Wraps a custom layout through view binding. Callers attach the two click actions, choose whether
 * skip shows, then call show. Neither setter dismisses the dialog, so each action has to close it
 * itself.
 */
package at.torvaria.landsalzburgapp.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window

import at.torvaria.landsalzburgapp.databinding.LayoutCustomdialogAppupdateBinding

/**
 * Tells that a newer app version is in the store. The update button always shows; the skip button
 * only where the caller allows it. Without it the dialog cannot be closed in any other way either.
 */
class AppUpdateInfoDialog(context: Context) : Dialog(context) {

    /**
     * Declared before init, so the binding already exists when init passes its root to
     * setContentView.
     */
    private val binding = LayoutCustomdialogAppupdateBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawing shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
    }

    fun setClickListenerByUpdateButton(listener: () -> Unit) {
        binding.buttonUpdate.setOnClickListener { listener() }
    }

    fun setClickListenerBySkipButton(listener: () -> Unit) {
        binding.buttonSkip.setOnClickListener { listener() }
    }

    fun setShowSkipButton(show: Boolean) {
        binding.buttonSkip.visibility = if (show) View.VISIBLE else View.GONE
        setCancelable(show)
    }
}

/*
 * A dialog the user cannot cancel, showing the family-pass text rendered from HTML with a close
 * icon and a scan button. The scan button runs whatever closure was last given to isScanned.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.databinding.DialogAddFamilypassBinding
import at.torvaria.landsalzburgapp.extenstion.fromHtmlWithBetterBulletPoints

class AddFamilypassDialog(context: Context) : Dialog(context) {

    private val binding = DialogAddFamilypassBinding.inflate(LayoutInflater.from(context))
    private var nowScanClosure: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        setupViews()

        setCancelable(false)

        // Clearing the closure on dismiss drops the caller's lambda, so a later show needs
        // isScanned again.
        setOnDismissListener {
            nowScanClosure = null
        }
    }

    private fun setupViews() {
        binding.ivClose.setOnClickListener { dismiss() }
        // Does nothing if isScanned was never called or was given null.
        binding.buttonScannow.setOnClickListener { nowScanClosure?.invoke() }
        binding.tvDescription.text = context.getString(R.string.addFamilypass_text).fromHtmlWithBetterBulletPoints()
    }

    fun isScanned(closure: (() -> Unit)?) {
        nowScanClosure = closure
    }

}

/*
 * Runs a ZXing barcode scan inside this activity's own layout. onCreate creates a CaptureManager
 * bound to the scanner view, configures it from the starting intent and saved state, and starts
 * decoding. Each later lifecycle, permission and saved-state callback is forwarded to that
 * manager, so decoding and the camera follow the activity's state. The cancel button simply
 * finishes the activity.
 */
package at.torvaria.landsalzburgapp.controller

import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.widget.Toolbar

import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.landsalzburgapp.databinding.ActivityScannerBinding

import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

class ScannerActivity : BaseLKodeinAppCompatActivity<ActivityScannerBinding>(),
    DecoratedBarcodeView.TorchListener {

    override fun inflateBinding() = ActivityScannerBinding.inflate(layoutInflater)

    override fun getToolbar(): Toolbar? = null

    /**
     * Set in onCreate; the lifecycle callbacks below dereference it with !!, relying on onCreate
     * running before them.
     */
    private var capture: CaptureManager? = null
    //==============================================================================================
    // LIFECYCLE
    //==============================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.zxingBarcodeScanner.setTorchListener(this)


        capture = CaptureManager(this, binding.zxingBarcodeScanner)
        // Reads the scan options from the intent and restores any state saved by
        // onSaveInstanceState.
        capture!!.initializeFromIntent(this.intent, savedInstanceState)
        // If camera permission is missing, no dialog is shown.
        capture!!.setShowMissingCameraPermissionDialog(false)
        capture!!.decode()

        binding.buttonCancle.setOnClickListener {
            this.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        this.capture!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        this.capture!!.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.capture!!.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.capture!!.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys the scanner view consumes stop here; any other key goes to the default handling.
        return binding.zxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode,
            event)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        capture!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Torch changes need no reaction, so both listener methods are empty.
     */
    override fun onTorchOn() {
    }

    override fun onTorchOff() {
    }

}

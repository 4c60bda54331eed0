/*
 * Wraps Android runtime-permission checks and requests behind static helpers. The has* methods ask
 * ActivityCompat.checkSelfPermission about one or two permissions and compare the answer with
 * PERMISSION_GRANTED, so they never prompt the user. The request wrappers build a permission
 * array, pick a code from PermissionRequestCode and pass both to requestPermission, which either
 * prompts at once or first shows a Snackbar rationale. The answer arrives later, asynchronously,
 * in the activity's permission-result callback under that code, so the caller must match on the
 * same PermissionRequestCode value. None of the wrappers pass showRationale, so they all go
 * straight to the system prompt.
 */
package at.torvaria.baselibrary.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import at.torvaria.baselibrary.R
import com.google.android.material.snackbar.Snackbar

/**
 * Holds no state; the enum and every helper are reached through the class name, with the helpers
 * living in the companion object.
 */
class PermissionUtils {

    /**
     * Request codes that come back with the permission result; each value must stay distinct so
     * the result callback can tell requests apart, and each wrapper below fixes which code it
     * sends.
     */
    enum class PermissionRequestCode(var code: Int) {
        COARSE_LOCATION(32),
        BACKGROUND_LOCATION(33),
        FINE_LOCATION(34),
        CAMERA(35),
        EXTERNAL_STORAGE(36),
        CAMERA_AND_EXTERNAL_STORAGE(37),
        CALL_PHONE(38),
        READ_PHONE_STATE(39),
        WRITE_EXTERNAL_STORAGE(40);
    }

    companion object {
        /**
         * Only checks and never prompts: a denied permission and one that was never requested both
         * give false.
         */
        fun hasCameraPermission(activity: Context): Boolean {
            val permissionCheck = ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            )
            return permissionCheck == PackageManager.PERMISSION_GRANTED
        }

        fun hasExternalStoragePermission(activity: Context): Boolean {
            val permissionCheckWrite = ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val permissionCheckRead = ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // Read and write must both be granted; if either is missing the result is false, so a
            // partial grant counts as no access.
            return permissionCheckWrite == PackageManager.PERMISSION_GRANTED &&
                    permissionCheckRead == PackageManager.PERMISSION_GRANTED
        }

        fun hasFineLocationPermission(activity: Context): Boolean {
            val permissionCheck = ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            return permissionCheck == PackageManager.PERMISSION_GRANTED
        }

        fun hasCoarseLocationPermission(activity: Context): Boolean {
            val permissionCheck = ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            return permissionCheck == PackageManager.PERMISSION_GRANTED
        }

        fun hasBackgroundLocationPermission(activity: FragmentActivity): Boolean {
            val permissionCheck = ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            return permissionCheck == PackageManager.PERMISSION_GRANTED
        }

        fun hasCallPhonePermission(activity: Context): Boolean {
            val permissionCheck = ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.CALL_PHONE
            )
            return permissionCheck == PackageManager.PERMISSION_GRANTED
        }

        fun hasReadPhoneStatePermission(activity: Context): Boolean {
            val permissionCheck = ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            )
            return permissionCheck == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Has no okRes parameter, so a rationale button, if one is shown, always uses
         * android.R.string.ok.
         */
        fun requestCallPermission(
            activity: FragmentActivity,
            @StringRes permissionRationaleRes: Int = R.string.permission_rationale_call_phone
        ) {
            val permissions = arrayOf(Manifest.permission.CALL_PHONE)
            requestPermission(
                activity,
                permissions,
                PermissionRequestCode.CALL_PHONE.code,
                android.R.string.ok,
                permissionRationaleRes
            )
        }

        fun requestFineLocationPermission(
            activity: FragmentActivity,
            @StringRes okRes: Int = android.R.string.ok,
            @StringRes permissionRationaleRes: Int = R.string.permission_rationale_fine_location
        ) {
            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            requestPermission(
                activity,
                permissions,
                PermissionRequestCode.FINE_LOCATION.code,
                okRes,
                permissionRationaleRes
            )
        }

        /**
         * Background location is requested on its own; the platform grants it only when a
         * foreground location permission is already held, so a fine or coarse grant is needed
         * first.
         */
        fun requestBackgroundLocationPermission(
            activity: FragmentActivity,
            @StringRes okRes: Int = android.R.string.ok,
            @StringRes permissionRationaleRes: Int = R.string.permission_rationale_background_location
        ) {
            val permissions = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            requestPermission(
                activity,
                permissions,
                PermissionRequestCode.BACKGROUND_LOCATION.code,
                okRes,
                permissionRationaleRes
            )
        }

        /**
         * The request is sent with the CAMERA_AND_EXTERNAL_STORAGE code, so the result callback
         * has to match it under that code.
         */
        fun checkAndRequestCameraAndExternalStoragePermission(
            activity: FragmentActivity,
            @StringRes okRes: Int = android.R.string.ok,
            @StringRes permissionRationaleRes: Int = R.string.permission_rationale_camera
        ) {
            // The array holds CAMERA and WRITE_EXTERNAL_STORAGE but not READ_EXTERNAL_STORAGE, so
            // even a full grant here leaves hasExternalStoragePermission false unless read access
            // was granted separately.
            val permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            requestPermission(
                activity,
                permissions,
                PermissionRequestCode.CAMERA_AND_EXTERNAL_STORAGE.code,
                okRes,
                permissionRationaleRes
            )
        }

        fun requestCoarseLocationPermission(
            activity: FragmentActivity,
            @StringRes okRes: Int = android.R.string.ok,
            @StringRes permissionRationaleRes: Int = R.string.permission_rationale_fine_location
        ) {
            val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            requestPermission(
                activity,
                permissions,
                PermissionRequestCode.COARSE_LOCATION.code,
                okRes,
                permissionRationaleRes
            )
        }

        fun requestUseCameraPermission(
            activity: FragmentActivity,
            @StringRes okRes: Int = android.R.string.ok,
            @StringRes permissionRationaleRes: Int = R.string.permission_rationale_call_phone
        ) {
            val permissions = arrayOf(Manifest.permission.CAMERA)
            requestPermission(
                activity,
                permissions,
                PermissionRequestCode.CAMERA.code,
                okRes,
                permissionRationaleRes
            )
        }

        fun requestReadPhoneStatePermission(
            activity: FragmentActivity,
            @StringRes okRes: Int = android.R.string.ok,
            @StringRes permissionRationaleRes: Int = R.string.permission_rationale_read_phone_state
        ) {
            val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
            requestPermission(
                activity,
                permissions,
                PermissionRequestCode.READ_PHONE_STATE.code,
                okRes,
                permissionRationaleRes
            )
        }

        fun requestExternalStoragePermission(
            activity: FragmentActivity,
            @StringRes okRes: Int = android.R.string.ok,
            @StringRes permissionRationaleRes: Int = R.string.permission_rationale_external_storage
        ) {
            val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
            // Sent under WRITE_EXTERNAL_STORAGE (40), not EXTERNAL_STORAGE (36), even though both
            // read and write are requested, so the result callback must check for code 40.
            requestPermission(
                activity,
                permissions,
                PermissionRequestCode.WRITE_EXTERNAL_STORAGE.code,
                okRes,
                permissionRationaleRes
            )
        }

        /**
         * Central entry point for every wrapper. A rationale Snackbar appears only when
         * showRationale is true and at least one permission in the array would show a rationale;
         * otherwise the system dialog is requested at once. okRes labels the Snackbar action and
         * permissionRationaleRes supplies its text; neither is used on the direct path. Example:
         * with showRationale true and CAMERA denied once before, the Snackbar is shown; on a first
         * request the system dialog appears directly.
         */
        fun requestPermission(
            activity: FragmentActivity, permissions: Array<String>,
            requestCode: Int,
            @StringRes okRes: Int = android.R.string.ok,
            @StringRes permissionRationaleRes: Int,
            rationaleConfirmed: (() -> Unit)? = null,
            showRationale: Boolean = false
        ) {
            if (shouldShowRequestPermissionRationale(activity, permissions) && showRationale) {
                // The Snackbar anchors on the first child of the activity's content view. If that
                // view is not a ViewGroup or has no child, the non-null assertion throws, so this
                // path needs a layout already set on the activity.
                val parent1 = activity.findViewById<View>(android.R.id.content)
                val parent = if (parent1 is ViewGroup) parent1 else null
                // LENGTH_INDEFINITE keeps the rationale on screen until the user taps the action
                // or it is dismissed, so the request is only sent from that tap.
                val snackbar = Snackbar.make(
                    parent?.getChildAt(0)!!,
                    permissionRationaleRes,
                    Snackbar.LENGTH_INDEFINITE
                ).setAction(okRes) {
                    ActivityCompat.requestPermissions(
                        activity,
                        permissions,
                        requestCode
                    )
                    // Runs right after the request is dispatched, not after the user answers; the
                    // grant result still arrives only through the permission-result callback.
                    rationaleConfirmed?.let { it() }
                }
                snackbar.show()
                snackbar.show()
            } else {
                // Request permission. It's possible this can be auto answered if device policy
                // sets the permission in a given state or the user denied the permission
                // previously and checked "Never ask again".
                ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    requestCode
                )
            }
        }

        /**
         * Returns true as soon as any one permission needs a rationale, so a mixed array shows the
         * Snackbar if even one entry was denied before; an empty array returns false.
         */
        private fun shouldShowRequestPermissionRationale(
            activity: FragmentActivity,
            permissions: Array<String>
        ): Boolean {
            for (permission in permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                    return true
            }
            return false
        }

    }

}

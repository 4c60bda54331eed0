/*
 * Activity shortcuts that pass app launching and keyboard hiding on to the Context extensions.
 */
package at.torvaria.baselibrary.extenstion

import android.app.Activity
import android.view.View

fun Activity.launchApp(packageName: String) = applicationContext.launchApp(packageName)

fun Activity.hideKeyboard() {
    if (currentFocus == null) {
        View(this)
    } else {
        // The focused view supplies the window token that the Context version hides the keyboard
        // for.
        currentFocus?.let { hideKeyboard(it) }
    }
}

/*
 * Opens a URL through an ACTION_VIEW intent on any Context, and reports a missing handler as false
 * instead of throwing.
 */
package at.torvaria.baselibrary.anko

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the url with the app that handles it; false when no app can open it.
 */
fun Context.browse(url: String, newTask: Boolean = false): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // Needed when this context is not an activity.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Only ActivityNotFoundException is caught; any other exception from startActivity reaches
        // the caller.
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

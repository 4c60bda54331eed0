/*
 * Extension shortcuts for Android lookups: typed view finding on views, activities and dialogs,
 * the activity's root content view, and a context's display metrics and configuration.
 */
package at.torvaria.baselibrary.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.annotation.IdRes

/**
 * Gives the first child of the window content frame, usually the layout passed to setContentView,
 * or null when the frame is missing or empty.
 */
val Activity.contentView: View?
    get() = (findViewById(Window.ID_ANDROID_CONTENT) as? ViewGroup)?.getChildAt(0)

fun <T: View> View.find(@IdRes id: Int): T = findViewById<T>(id) as T

fun <T: View> Activity.find(@IdRes id: Int): T = findViewById<T>(id) as T

fun <T: View> Dialog.find(@IdRes id: Int): T = findViewById<T>(id) as T

/**
 * The safe cast yields null both for an unknown id and for a view of another type.
 */
inline fun <reified T : View> View.findOptional(@IdRes id: Int): T? = this.findViewById(id) as? T

inline fun <reified T : View> View.findOptional(@IdRes id: Int?): T? = id?.let { this.findViewById<T>(it) } as? T

inline fun <reified T : View> View.findOptionalForce(@IdRes id: Int?): T? = id?.let { this.findViewById<T>(it) } as? T

inline fun <reified T : View> Activity.findOptional(@IdRes id: Int): T? = this.findViewById(id) as? T

inline fun <reified T : View> Dialog.findOptional(@IdRes id: Int): T? = this.findViewById(id) as? T

val Context.displayMetrics: DisplayMetrics
    get() = this.resources.displayMetrics

val Context.configuration: Configuration
    get() = this.resources.configuration

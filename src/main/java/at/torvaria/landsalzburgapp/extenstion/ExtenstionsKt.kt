/*
 * Small standalone helpers for the app's text, image-URL, distance, map-feature and date handling,
 * each an extension with no shared state.
 */
package at.torvaria.landsalzburgapp.extenstion

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan

import at.torvaria.baselibrary.util.dip
import at.torvaria.baselibrary.util.html.ImprovedBulletSpan
import at.torvaria.landsalzburgapp.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import org.maplibre.geojson.Feature
import org.maplibre.geojson.Point

/**
 * Extension function to get text with improved html bullet points.
 */
fun String.fromHtmlWithBetterBulletPoints(): Spannable {
    // Legacy-mode HTML is trimmed, and the builder keeps its spans so they can be swapped in
    // place.
    val text = SpannableStringBuilder(Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).trim())
    // The spans are fetched as an array before the loop, so removing and adding spans does not
    // disturb the iteration.
    text.getSpans(0, text.length, BulletSpan::class.java).forEach {
        val start = text.getSpanStart(it)
        val end = text.getSpanEnd(it)
        text.removeSpan(it)
        // Each replacement covers exactly the start and end of the BulletSpan it replaces.
        text.setSpan(ImprovedBulletSpan(dip(3f), dip(8f)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    }
    return text
}

fun String.lsImageUrl(context: Context): String {
    // The receiver is appended as-is after the url query key.
    return context.getString(R.string.ls_familypass_baseUrl) + "/resize-image?url=" + this
}

/**
 * The value is taken as metres, for example 850.4 gives "850 m", 2345 gives "2.3 km" and 12500
 * gives "13 km", with the decimal separator set by the default locale.
 */
fun Double.formattedDistance(): String {
    return when {
        this < 1000 -> {
            "%.0f m".format(this)
        }
        this / 1000 < 10 -> {
            "%.1f km".format(this / 1000)
        }
        else -> {
            "%.0f km".format(this / 1000)
        }
    }
}

fun Feature.isPoint(): Boolean {
    return geometry() is Point
}

fun String.parseDate(format: SimpleDateFormat): Date? {
    return try {
        // A ParseException yields null, and any other exception still propagates.
        format.parse(this)
    } catch (e: ParseException) {
        null
    }
}

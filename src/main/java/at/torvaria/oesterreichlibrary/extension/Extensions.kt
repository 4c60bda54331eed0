/*
 * URL-encodes a string as UTF-8, writing spaces as %20 instead of +.
 */
package at.torvaria.oesterreichlibrary.extension

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun String.replaceForFirebase() =
    URLEncoder.encode(this, StandardCharsets.UTF_8.name()).replace("+", "%20")

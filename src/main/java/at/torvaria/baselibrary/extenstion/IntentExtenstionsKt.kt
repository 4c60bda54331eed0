package at.torvaria.baselibrary.extenstion

import android.content.Intent
import android.os.Bundle

/**
 * kotlin implementation of [Intent.getLongExtra] with default value null.
 *
 * @param name is the extra data key
 * @return value of type [Long] as nullable value
 */
fun Intent.getLongOrNullExtra(name: String): Long? {
    // -9999 is the sentinel for a missing key, so a stored value of exactly -9999 also comes back
    // as null.
    val result = getLongExtra(name, -9999)
    return if (result == -9999L) null else result
}

/**
 * kotlin implementation of [Intent.putExtra] with type [Map] to [Bundle].
 *
 * @param name is the extra data key
 * @param value is map of type <[String], [Any]>
 */
@Suppress("UNCHECKED_CAST")
fun Intent.putExtra(name: String, value: Map<String, Any>) {
    // Only Double, Int, String and Boolean values are copied; entries of any other type are
    // silently dropped.
    val bundle = Bundle()
    value.forEach {
        when (it.value) {
            is Double -> bundle.putDouble(it.key, it.value as Double)
            is Int -> bundle.putInt(it.key, it.value as Int)
            is String -> bundle.putString(it.key, it.value as String)
            is Boolean -> bundle.putBoolean(it.key, it.value as Boolean)
        }
    }
    putExtra(name, bundle)
}

/**
 * kotlin implementation of [Intent.getBundleExtra] with returning type [Map].
 *
 * @param name is the extra data key
 * @return Map<[String], [Any]> or null, if there is no bundle for [name]
 */
fun Intent.getMap(name: String): Map<String, Any>? {
    val bundle = getBundleExtra(name) ?: return null
    val dictionary = LinkedHashMap<String, Any>()

    for (i in bundle.keySet()) {
        val type = bundle.get(i)
        // A key stored with a null value makes this cast throw, so such a bundle cannot be read
        // back as a map.
        dictionary[i] = type as Any
    }
    return dictionary
}

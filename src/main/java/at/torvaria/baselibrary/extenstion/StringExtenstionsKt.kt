package at.torvaria.baselibrary.extenstion

import android.graphics.Color
import android.net.Uri

import java.util.IllegalFormatException

/**
 * Checks a string on matching a mail address.
 *
 * @receiver `String`: Input string.
 */
fun String.isValidEmail(): Boolean {
    // matches() needs the whole string to fit, and the top-level domain must be 2 to 64 letters.
    val emailRegex = Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")
    return emailRegex.matches(this)
}

/**
 * Checks a string on matching a telephone number.
 *
 * @receiver `String`: Input string.
 */
fun String.isValidTelephonenumber(): Boolean {
    // Only an optional leading plus followed by digits; spaces or dashes make it invalid.
    val emailRegex = Regex("\\+?[0-9]+")
    return emailRegex.matches(this)
}

/**
 * Checks a string on matching a international telephone number.
 *
 * @receiver `String`: Input string.
 */
fun String.isInternationalTelephonenumber(): Boolean {
    // Starts with "00" or "+", then 6 to 20 digits, whitespace, dots, slashes, dashes or
    // backslashes.
    val emailRegex = Regex("(^[(0)]{2}|^[(+)]{1})[0-9\\\\\\s.\\/-]{6,20}")
    return emailRegex.matches(this)
}

/**
 * Kotlin implementation of [String.format] but returning null, if the format is invalid.
 *
 * @param args of type [Any], which are used for the placeholder.
 * @receiver `String`: text with place holder to insert some strings in.
 */
fun String.formatOrNull(vararg args: Any): String? {
    return try {
        String.format(this, *args)
    } catch (ex: IllegalFormatException) {
        null
    }
}

/**
 * Finds all starting indexes of [flag] in this string.
 *
 * @receiver `String`: Whole text from where to start to find indexes of [flag].
 * @param flag part string to search for multiple occurance in the whole text as full string.
 * @return `IntArray`: Integer Array of all indexes for this [flag].
 */
fun String.indexesOf(flag: String): IntArray {
    var whole = this
    val len = flag.length
    // The array is sized to the text length as an upper bound and trimmed to the found count on
    // return.
    val indexes = IntArray(whole.length)
    var found = 0
    var pre = 0

    while (true) {
        // An empty flag always matches and never shortens the text, so this loop never terminates
        // for it.
        if (whole.contains(flag)) {
            val k = whole.indexOf(flag)
            indexes[found] = k + pre
            // pre tracks the offset of the remaining substring, e.g. "abab" with "b" gives 1, then
            // 2+1 = 3.
            pre += (k + len)
            whole = whole.substring(whole.indexOf(flag) + len, whole.length)
            found++
        } else {
            return indexes.copyOf(found)
        }
    }
}

/**
 * Finds a list of [String] inside this string.
 *
 * @receiver `String`: Whole text from where to start to find all strings inside.
 * @param strings part string which will be search in the whole text.
 * @return `List`: String list of all founded strings inside this text, automatically sorted.
 */
fun String.findStringsInText(vararg strings: String): List<String> {
    if (this.isEmpty()) return arrayListOf()

    //List of Pair<Word, Index>
    val indexList = arrayListOf<Pair<String, Int>>()

    for (string in strings) {
        //Find all index of each flag in this string
        val indexes = indexesOf(string)
        for (index in indexes) {
            // Results are sorted by position; equal positions from overlapping flags keep input
            // order, since the sort is stable.
            indexList.add(Pair(string, index))
        }
    }

    //Sort list of pairs
    return indexList.sortedBy { it.second }.map { it.first }
}

/**
 * Tries to parse and cast a string to a uri.
 *
 *  @receiver `String`: Input string.
 */
fun String.parseToUriOrNull(): Uri? {
    //If the string is empty, return null as uri
    return if (this.isEmpty()) null else {
        try {
            Uri.parse(this)
        } catch (ex: RuntimeException) {
            null
        }
    }
}

/**
 * Checks if the string start with a "#". If not, add it. Then it try to parse it to a color int.
 *
 * @receiver `String`: Hex int value as string to be converted to a color int.
 */
fun String.toSaveColorInt(): Int {
    //If someone forget to add a "#", let's add it.
    return if (!this.startsWith("#")) {
        // With a leading "#" added, "ff0000" parses as red; an invalid value still throws
        // IllegalArgumentException.
        Color.parseColor("#$this")
    } else {
        Color.parseColor(this)
    }
}

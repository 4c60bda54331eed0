/*
 * Maps each named layout to its pattern string and builds a new SimpleDateFormat from that pattern
 * on every call, using the default locale because none is passed.
 */
package at.torvaria.baselibrary.dao.util

import java.text.SimpleDateFormat

enum class DateFormat{
    SMALL{
        override fun asSimpleDateFormat()= SimpleDateFormat(asFormatString())

        override fun asFormatString() = "dd. MMMM yyyy"
    },
    LONG{
        override fun asSimpleDateFormat()= SimpleDateFormat(asFormatString())

        override fun asFormatString() = "dd. MMMM yyyy HH:mm:ss"
    },
    ISO_8601_UTC{
        override fun asSimpleDateFormat()= SimpleDateFormat(asFormatString())

        // Same pattern that XmlDateConverter uses, but here day and month names follow the default
        // locale rather than English.
        override fun asFormatString() = "E, dd MMM yyyy HH:mm:ss Z"
    };

    abstract fun asSimpleDateFormat(): SimpleDateFormat
    abstract fun asFormatString(): String
}

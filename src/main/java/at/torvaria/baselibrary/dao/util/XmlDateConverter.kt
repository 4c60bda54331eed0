/*
 * Converts Date fields to and from English text holding day name, day, month, year, time and zone
 * offset, for TikXml.
 */
package at.torvaria.baselibrary.dao.util

import com.tickaroo.tikxml.TypeConverter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class XmlDateConverter : TypeConverter<Date>{

    /**
     * One SimpleDateFormat is shared by all calls on this converter, and that class is not
     * thread-safe.
     */
    private val formatter = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)

    override fun read(value: String): Date = formatter.parse(value)

    override fun write(value: Date): String = formatter.format(value)


}

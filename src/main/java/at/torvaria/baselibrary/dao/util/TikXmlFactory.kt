/*
 * Builds a TikXml parser that ignores XML it cannot map and, for the RSS model only, reads Date
 * fields through XmlDateConverter.
 */
package at.torvaria.baselibrary.dao.util

import com.tickaroo.tikxml.TikXml

import java.util.Date

object TikXmlFactory {

    fun create(model: TikXmlModel): TikXml {
        val builder = TikXml.Builder()
        // Unknown elements and attributes are skipped instead of causing an exception.
        builder.exceptionOnUnreadXml(false)
        when(model){
            TikXmlModel.RSS ->{
                builder.addTypeConverter(Date::class.java,  XmlDateConverter())
            }
            else -> {}
        }
        return builder.build()
    }
}

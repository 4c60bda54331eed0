/*
 * Builds Gson instances configured per GsonModel. DEFAULT writes null fields explicitly instead of
 * omitting them.
 */
package at.torvaria.oesterreichlibrary.dao.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object AustriaGsonFactory {
    enum class GsonModel {
        DEFAULT
    }
    fun create(model : GsonModel) : Gson {
        val builder = GsonBuilder()
        when (model) {
            GsonModel.DEFAULT -> builder.serializeNulls()
        }
        return builder.create()
    }
}

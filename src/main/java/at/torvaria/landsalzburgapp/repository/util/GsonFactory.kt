/*
 * Builds a new Gson for each call, depending on the GsonModel. GENERAL registers custom Date and
 * Uri adapters. FEATURE_DESERIALIZE registers the MapLibre GeoJSON adapter factories and a
 * BoundingBox adapter.
 */
package at.torvaria.landsalzburgapp.repository.util

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import org.maplibre.geojson.BoundingBox
import org.maplibre.geojson.GeometryAdapterFactory
import org.maplibre.geojson.gson.BoundingBoxTypeAdapter
import org.maplibre.geojson.gson.GeoJsonAdapterFactory

object GsonFactory {

    fun create(model: GsonModel): Gson {
        val builder = GsonBuilder()

        when (model) {

            GsonModel.GENERAL -> {
                // The deserializer and the serializer are registered as separate adapters for the
                // same type, and Gson uses each one for its own direction.
                builder.registerTypeAdapter(Date::class.java, UnitxTimeDeserializer())
                builder.registerTypeAdapter(Date::class.java, UnitxTimeSerialice())
                builder.registerTypeAdapter(Uri::class.java, UriDeserializer())
                builder.registerTypeAdapter(Uri::class.java, UriSerialicer())

            }
            GsonModel.FEATURE_DESERIALIZE -> {
                builder.registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                builder.registerTypeAdapterFactory(GeometryAdapterFactory.create())
                builder.registerTypeAdapter(BoundingBox::class.java, BoundingBoxTypeAdapter())

            }
        }
        return builder.create()
    }
}

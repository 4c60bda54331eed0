/*
 * Converts a flat JSON object into a MasterConfig and back again. Deserialization reads the
 * comment lists and layer configs as JSON text stored in string properties, then parses that text
 * with its own Gson. It builds the position bounds from four separate corner coordinates.
 * Serialization reverses each step, so a round trip keeps the same keys and encodings.
 */
package at.torvaria.baselibrary.dao.model.config

import at.torvaria.baselibrary.dao.model.map.PositionBounds
import at.torvaria.baselibrary.dao.model.resource.MapLayerConfig
import at.torvaria.baselibrary.dao.model.resource.MapLayerConfigCollection
import at.torvaria.baselibrary.dao.util.GsonFactory
import at.torvaria.baselibrary.dao.util.GsonModel
import at.torvaria.baselibrary.extenstion.getAsDoubleOrNull
import at.torvaria.baselibrary.extenstion.getAsStringOrNull
import at.torvaria.baselibrary.extenstion.getOrNull

import com.github.salomonbrys.kotson.addPropertyIfNotNull
import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.getNotNull
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

@JsonAdapter(MasterConfig.JsonAdapter::class)
data class MasterConfig(
        val editApiKey: String,
        val roadBlockComments: ArrayList<String>,
        val diversionComments: ArrayList<String>,
        val protocolComments: ArrayList<String>,
        val layerconfig1: MapLayerConfigCollection,
        val position: PositionBounds?
) {

	class JsonAdapter : JsonDeserializer<MasterConfig>, JsonSerializer<MasterConfig> {

		/**
		 * Parses and writes the JSON text held inside string properties, rather than using the
		 * Gson context passed to the adapter.
		 */
		val gson: Gson = GsonFactory.create(GsonModel.RESOURCE)

		override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): MasterConfig {
			val jsonObject = json.asJsonObject

			// Starts empty, so a missing or non-string layerconfig1 gives an empty layer list
			// instead of null.
			val layerConfig = MapLayerConfigCollection(ArrayList())
			jsonObject.getOrNull("layerconfig1")?.getAsStringOrNull()?.let { layers ->
				layerConfig.layers.addAll(gson.fromJson<ArrayList<MapLayerConfig>>(layers))
			}

			val sLat = jsonObject.getOrNull("sLat")?.getAsDoubleOrNull()
			val wLng = jsonObject.getOrNull("wLng")?.getAsDoubleOrNull()
			val nLat = jsonObject.getOrNull("nLat")?.getAsDoubleOrNull()
			val eLng = jsonObject.getOrNull("eLng")?.getAsDoubleOrNull()

			// Bounds exist only when all four coordinates parse; with three of four present the
			// list size is 3, so position becomes null. The size check guarantees each value is
			// non-null at the !! operators.
			val positionBounds: PositionBounds? = listOfNotNull(sLat, wLng, nLat, eLng).let {
				if (it.size == 4) {
					PositionBounds.from(sLat!!, wLng!!, nLat!!, eLng!!)
				} else {
					null
				}
			}

			var roadBlockComments = ArrayList<String>()
			// If the key is absent, the empty list created above is kept.
			jsonObject.getOrNull("roadBlockComments")?.getAsStringOrNull()?.let { roadBlockComments = gson.fromJson<ArrayList<String>>(it) }
			var diversionComments = ArrayList<String>()
			jsonObject.getOrNull("diversionComments")?.getAsStringOrNull()?.let { diversionComments = gson.fromJson<ArrayList<String>>(it) }
			var protocolComments = ArrayList<String>()
			jsonObject.getOrNull("protocolComments")?.getAsStringOrNull()?.let { protocolComments = gson.fromJson<ArrayList<String>>(it) }

			// Only editApiKey is read with getNotNull, so that key must be present; a null string
			// result falls back to an empty key.
			return MasterConfig(
					jsonObject.getNotNull("editApiKey").getAsStringOrNull() ?: "",
					roadBlockComments,
					diversionComments,
					protocolComments,
					layerConfig,
					positionBounds
			)
		}

		override fun serialize(src: MasterConfig, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
			val jsonObject = JsonObject()
			jsonObject.addPropertyIfNotNull("editApiKey", src.editApiKey)
			// Each list is written as a JSON string, which is the form deserialize parses back.
			jsonObject.addPropertyIfNotNull("roadBlockComments", gson.toJson(src.roadBlockComments))
			jsonObject.addPropertyIfNotNull("diversionComments", gson.toJson(src.diversionComments))
			jsonObject.addPropertyIfNotNull("protocolComments", gson.toJson(src.protocolComments))
			jsonObject.addPropertyIfNotNull("layerconfig1", gson.toJson(src.layerconfig1.layers))
			// sLat and wLng come from the sw corner, and nLat and eLng from the ne corner. A null
			// position writes none of the four keys, so reading the output back also gives null
			// bounds.
			jsonObject.addPropertyIfNotNull("sLat", src.position?.sw?.lat)
			jsonObject.addPropertyIfNotNull("wLng", src.position?.sw?.lng)
			jsonObject.addPropertyIfNotNull("nLat", src.position?.ne?.lat)
			jsonObject.addPropertyIfNotNull("eLng", src.position?.ne?.lng)
			return jsonObject
		}

	}

}

/*
 * Converts between JSON and ServiceContentItem. On reading, it takes the "type" field, resolves it
 * to a ServiceItemType and hands the whole object to the context as the matching subclass. On
 * writing, it passes the item to the context.
 */
package at.torvaria.landsalzburgapp.dao.model

import at.torvaria.baselibrary.extenstion.deserializeOrNull

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class ServiceItemJsonAdapter : JsonDeserializer<ServiceContentItem>, JsonSerializer<ServiceContentItem> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): ServiceContentItem {

        // Anything other than a JSON object, such as an array or a primitive, is rejected by
        // throwing.
        if (!json.isJsonObject) {
            return throw NullPointerException()
        } else {
            val itemObject = json.asJsonObject

            // A missing "type" field is rejected, an unknown value falls back to UNOWNED
            val typeElement = itemObject.get("type") ?: throw UnsupportedOperationException()
            val type = context.deserializeOrNull<ServiceItemType>(typeElement, ServiceItemType::class.java)
            val serviceItemType = type ?: ServiceItemType.UNOWNED

            // The when covers every ServiceItemType constant, so a new enum constant needs its own
            // branch here.
            return when (serviceItemType) {
                // The full object, "type" included, is bound to the concrete subclass, so
                // {"type":"web","link":"x"} yields a WebServiceItem with link "x".
                ServiceItemType.WEB -> context.deserialize<ServiceContentItem.WebServiceItem>(
                    itemObject, ServiceContentItem.WebServiceItem::class.java
                )
                ServiceItemType.DEEPLINK -> context.deserialize<ServiceContentItem.DeepLinkServiceItem>(
                    itemObject, ServiceContentItem.DeepLinkServiceItem::class.java
                )
                // All fields besides the type are discarded for unowned items.
                ServiceItemType.UNOWNED -> ServiceContentItem.UnownedServiceItem(ServiceItemType.UNOWNED)
                ServiceItemType.COVID_19_TEST -> context.deserialize<ServiceContentItem.Covid19TestServiceItem>(
                    itemObject, ServiceContentItem.Covid19TestServiceItem::class.java
                )
            }
        }
    }

    override fun serialize(
        src: ServiceContentItem,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(src)
    }
}

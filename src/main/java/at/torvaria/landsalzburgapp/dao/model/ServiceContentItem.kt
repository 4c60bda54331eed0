/*
 * Each subclass models one kind of service entry, all sharing type, title and imageUrl; Gson reads
 * and writes them through ServiceItemJsonAdapter, which chooses the subclass from the "type"
 * field.
 */
package at.torvaria.landsalzburgapp.dao.model

import com.google.gson.annotations.JsonAdapter

/**
 * Implementations for all individual ServiceContentItem types
 */
@JsonAdapter(ServiceItemJsonAdapter::class)
sealed class ServiceContentItem : BaseServiceContentItem {
    /**
     * The adapter builds this for UNOWNED or unrecognised types with only the type set, so title
     * and imageUrl stay empty strings.
     */
    data class UnownedServiceItem(
        override var type: ServiceItemType,
        override var title: String? = "",
        override var imageUrl: String? = ""
    ) : ServiceContentItem()

    data class DeepLinkServiceItem(
        override var type: ServiceItemType,
        var deepLinkKey: DeepLinkKey = DeepLinkKey.UNOWNED,
        override var title: String? = "",
        override var imageUrl: String? = ""
    ) : ServiceContentItem()

    data class Covid19TestServiceItem(
        override var type: ServiceItemType,
        override var title: String? = "",
        var link: String = "",
        override var imageUrl: String? = ""
    ) : ServiceContentItem()

    /**
     * linkTarget defaults to SELF when the item is constructed in Kotlin without that argument.
     */
    data class WebServiceItem(
        override var type: ServiceItemType,
        override var title: String? = "",
        var link: String = "",
        var linkTarget: LinkTargetType = LinkTargetType.SELF,
        override var imageUrl: String? = ""
    ) : ServiceContentItem()
}

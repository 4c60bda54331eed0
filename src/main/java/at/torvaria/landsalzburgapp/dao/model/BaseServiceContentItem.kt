/*
 * Shared contract for service content items: a type, plus an optional title and image URL.
 */
package at.torvaria.landsalzburgapp.dao.model

interface BaseServiceContentItem {
    var type: ServiceItemType
    var title: String?
    var imageUrl: String?
}

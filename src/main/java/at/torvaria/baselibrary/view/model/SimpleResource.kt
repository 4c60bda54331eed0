/*
 * Each instance starts with its own empty metadata map, whose values may be of any non-null type.
 */
package at.torvaria.baselibrary.view.model

/**
 * The fields of a resource that a list shows; further values go into metadata under the keys of
 * Resource.MetadataInfo.
 */
class SimpleResource(var name: String?, var teaser: String?, var description: String?) {
    val metadata: MutableMap<String, Any> = mutableMapOf()
}

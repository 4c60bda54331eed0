package at.torvaria.baselibrary.dao.model

import com.google.gson.annotations.JsonAdapter
import java.util.Locale

@JsonAdapter(ObjectTypeJsonAdapter::class)
data class ObjectType(val id: Long, val exportName: String?, val name: Map<String, String>, val groups: List<MetadataGroup>) {

    fun getRealizableAndVisible() = groups?.flatMap { it.realizableAndVisible ?: emptyList() }

    /**
     * Keeps only groups with priority 3, and within each, only children with priority 3; a group
     * whose priority is null or not 3 is dropped with all its children.
     */
    fun getMetadataGroupsAndMetadataWithPriority3() =
            groups.filter { it.priority == 3 }.map { it.copy(children = it.children.filter { it.priority == 3 }) }

    fun getVisibleMetadataGroup() = groups?.filter { it.isVisible }

    @JsonAdapter(MetadataJsonAdapter::class)
    data class Metadata(val fieldName: String? = null,
                        val visibility: String?,
                        val content: Map<String, MetadataContent> = emptyMap(),
                        val description: String? = null,
                        val exportName: String,
                        val type: MetadataType = MetadataType.UNKNOWN,
                        val appearance: String? = null,
                        val required: Boolean = false,
                        val priority: Int? = null) {

        /**
         * Only the exact string "PUBLIC" counts as visible; null or other casing is hidden.
         */
        val isVisible
            get() = visibility == "PUBLIC"

        fun getRenderTypeDescription() = appearance?.let { RenderTypeDescription.Appearance.valueOfByKey(it) }

        /**
         * Looks up by the default locale's country code, falling back to the "de" entry; null when
         * neither key exists.
         */
        fun getContentName() = content[Locale.getDefault().country]?.name ?: content["de"]?.name

        fun getContentDefaultValue() = content[Locale.getDefault().country]?.defaultValue ?: content["de"]?.defaultValue

        fun getContentDescription() = content[Locale.getDefault().country]?.description ?: content["de"]?.description

        /**
         * Falls back to "de" only when the locale entry is missing or its predefinedValues is
         * null, not when the list is empty.
         */
        fun getContentPredefinedValues() = content[Locale.getDefault().country]?.predefinedValues
                ?: content["de"]?.predefinedValues

    }

    @JsonAdapter(MetadataGroupJsonAdapter::class)
    data class MetadataGroup(val children: List<Metadata> = listOf(),
                             val visibility: String?,
                             val name: Map<String, String>,
                             val description: String? = null,
                             val priority: Int? = null) {

        val visibleMetadata
            get() = children?.filter { it.isVisible }

        val isVisible
            get() = visibility == "PUBLIC"

        /**
         * A child counts as realizable only when its appearance is non-null and valueOfByKey
         * resolves it to a non-null value.
         */
        val realizableAndVisible
            get() = visibleMetadata?.filter { it.getRenderTypeDescription() != null }
    }
}

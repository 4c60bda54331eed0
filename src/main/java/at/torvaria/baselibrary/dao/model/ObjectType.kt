/*
 * Models an object type as a multilingual name plus an ordered list of metadata groups, each of
 * which holds metadata entries with per-language content. The class-level JsonAdapter annotations
 * hand JSON reading and writing to the adapter classes. Most queries narrow the same tree in two
 * steps: first by the exact visibility string "PUBLIC", then by whether an entry's appearance key
 * resolves to a render type. The list extensions at the end apply the same filters to flat lists,
 * or pick one object type by id or by export name.
 */
package at.torvaria.baselibrary.dao.model

import com.google.gson.annotations.JsonAdapter
import java.util.Locale

/**
 * A representation of the model object '<em><b>Object Type</b></em>'.
 *
 * old
 * Feld_1
 * Feld_2_1
 * Feld_2_2
 * Feld_2_3
 * Feld_2_4
 * Feld_2_5
 * Feld_2_6
 * Feld_2_7
 * Feld_2_8
 * Feld_2_9
 * Feld_2_10
 *
 * new
 * Title_1
 * Value_1
 * Title_2.1
 * Title_2.2
 * Title_2.3
 * Value_2.1
 * Value_2.3
 * Value_2.2
 * optValueMail
 * optValuePhone
 * optLink
 * optDocument
 *
 */
@JsonAdapter(ObjectTypeJsonAdapter::class)
data class ObjectType(val id: Long, val exportName: String?, val name: Map<String, String>, val groups: List<MetadataGroup>,
        var level: Long = 0,
        var parentObjectTypeId: Long? = null,
        var imageResourceId: Long? = null,
        var isVisible: Boolean = false,

        // Nur relevant für Objekte
        var requiringLayerName: String? = null,
        var requiringLayerValue: String? = null,

        // WI part
        var isVisibleInListView: Boolean = false,
        var isVisibleInDetailView: Boolean = false,

        var isDefaultObjectType: Boolean = false,

        var metadatas: ArrayList<Metadata>? = null,
        var metadataGroups: ArrayList<MetadataGroup>? = null) {

    /**
     * Flattens the groups' realizableAndVisible lists into one list in group order; a group whose
     * result is null adds nothing.
     */
    fun getRealizableAndVisible() = groups?.flatMap { it.realizableAndVisible ?: emptyList() }

    /**
     * Keeps only groups with priority 3 and, inside each kept group, only children with priority
     * 3. A null priority never matches. The groups are rebuilt with copy, so the stored groups
     * keep all their children. For example, a priority-3 group whose children have priorities 3, 1
     * and null comes back with one child.
     */
    fun getMetadataGroupsAndMetadataWithPriority3() =
            groups.filter { it.priority == 3 }.map { it.copy(children = it.children.filter { it.priority == 3 }) }

    /**
     * Keeps only the groups whose visibility is exactly "PUBLIC".
     */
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
                        val priority: Int? = null,
                        var id: Int = 0,
                        var name: String? = null,
                        var level: Int = 0,
                        var metadataGroupId: Int? = null,
                        var objectTypeId: Long = 0, //Type.id
                        var format: String? = null,
                        var maxLength: Int? = null,
                        var pinned: Boolean? = null,
                        var checked: Boolean? = null,
                        var labelClass: String? = null,
                        var valuesString: String? = null,
                        var imageResourceId: Int? = null,
                        var frontEndValidation: String? = null,
                        var contentBelow: String? = null,
                        var renderTypeMetadata: String? = null,
                        var renderTypeDescriptionRaw: String? = null,
                        var orderNumber: Int = 0) {

        // Only the exact, case-sensitive string "PUBLIC" counts as visible; null, "public" or any
        // other value is hidden.
        val isVisible
            get() = visibility == "PUBLIC"

        // Returns null when appearance is null. Otherwise the key lookup decides, and the callers
        // here treat a null result as "not realizable".
        fun getRenderTypeDescription() = appearance?.let { RenderTypeDescription.Appearance.valueOfByKey(it) }

        /**
         * Looks up by the default locale's language code, falling back to the "de" entry; null when
         * neither key exists.
         */
        fun getContentName() = content[Locale.getDefault().language]?.name ?: content["de"]?.name

        // The fallback works per field, not per entry. If the default-language entry exists but
        // its defaultValue is null, the "de" entry's defaultValue is returned instead. The same
        // holds for the description and predefined-values getters below.
        fun getContentDefaultValue() = content[Locale.getDefault().language]?.defaultValue ?: content["de"]?.defaultValue

        fun getContentDescription() = content[Locale.getDefault().language]?.description ?: content["de"]?.description

        fun getContentPredefinedValues() = content[Locale.getDefault().language]?.predefinedValues
                ?: content["de"]?.predefinedValues

    }

    @JsonAdapter(MetadataGroupJsonAdapter::class)
    data class MetadataGroup(val children: List<Metadata> = listOf(),
                             val visibility: String?,
                             val name: Map<String, String>,
                             val description: String? = null,
                             val priority: Int? = null,
                             /**
                              * objectTypeId refers to the owning ObjectType.id.
                              */
                             var id: Int = 0,
                             var techName: String? = null,
                             var descriptionName: String? = null,
                             var level: Int = 0,
                             var isCompound: Boolean = false,
                             var objectTypeId: Long = 0, //Type.id
                             var renderTypeMetadata: String? = null,
                             var renderTypeDescriptionRaw: String? = null,
                             var orderNumber: Int = 0) {

        /**
         * Visible children only; the filter keeps the order of the children.
         */
        val visibleMetadata
            get() = children?.filter { it.isVisible }

        val isVisible
            get() = visibility == "PUBLIC"

        /**
         * A child is kept only if it is visible and its appearance resolves to a render type. This
         * is the per-group source that ObjectType.getRealizableAndVisible flattens.
         */
        val realizableAndVisible
            get() = visibleMetadata?.filter { it.getRenderTypeDescription() != null }
    }
}

/**
 * Drops metadata that is hidden or whose appearance resolves to no render type.
 */
val List<ObjectType.Metadata>.allRealizableAndVisibleMetadata: List<ObjectType.Metadata> get() = filter { it.isVisible && it.getRenderTypeDescription() != null }
/**
 * Visibility filter alone; entries with no render type are kept.
 */
val List<ObjectType.Metadata>.allVisibleMetadatas: List<ObjectType.Metadata> get() = filter { it.isVisible }
val List<ObjectType.MetadataGroup>.allVisibleMetadataGroups: List<ObjectType.MetadataGroup> get() = filter { it.isVisible }
/**
 * find returns the first match, so with duplicate ids the earlier object type wins; returns null
 * when none matches.
 */
fun List<ObjectType>.getById(objectTypeId: Long): ObjectType? = find { it.id == objectTypeId }
/**
 * The parameter is non-null, so object types whose exportName is null never match; the first match
 * wins.
 */
fun List<ObjectType>.getByExportName(exportName: String): ObjectType? = find { it.exportName == exportName }

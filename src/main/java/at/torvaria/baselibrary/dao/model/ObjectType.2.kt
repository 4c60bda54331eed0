package at.torvaria.baselibrary.dao.model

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

data class ObjectType(
        var id: Long,
        var level: Long,
        var name: String, //anzeigename
        var exportName: String,
        var parentObjectTypeId: Long?,
        var imageResourceId: Long?,
        var isVisible: Boolean,

        // Nur relevant für Objekte
        var requiringLayerName: String?,
        var requiringLayerValue: String?,

        // WI part
        var isVisibleInListView: Boolean,
        var isVisibleInDetailView: Boolean,

        var isDefaultObjectType: Boolean,

        var metadatas: ArrayList<Metadata>?,
        var metadataGroups: ArrayList<MetadataGroup>?
) {

	/**
	 * metadataGroupId on Metadata refers to id here, and objectTypeId refers to the owning
	 * ObjectType.id.
	 */
	data class MetadataGroup(
	        var id: Int,
	        var name: String,

	        var techName: String,
	        var descriptionName: String,
	        var description: String,

	        var level: Int,
	        var isCompound: Boolean,
	        var objectTypeId: Long, //Type.id
	        var isVisible: Boolean,

	        var renderTypeMetadata: String?,
	        var renderTypeDescriptionRaw: String?,

	        var orderNumber: Int
	)

	/**
	 * metadataGroupId is null when the entry belongs to no MetadataGroup.
	 */
	data class Metadata(
	        var id: Int,
	        var name: String,

	        var description: String,
	        var isVisible: Boolean,

	        var level: Int,
	        var metadataGroupId: Int?,
	        var objectTypeId: Long, //Type.id

	        var format: String?,
	        var maxLength: Int?,
	        var pinned: Boolean?,
	        var checked: Boolean?,
	        var labelClass: String?,
	        var valuesString: String?,
	        var isRequired: Boolean,
	        var imageResourceId: Int?,
	        var frontEndValidation: String?,
	        var exportName: String,
	        var contentBelow: String?,

	        var renderTypeMetadata: String?,
	        var renderTypeDescriptionRaw: String?,

	        var orderNumber: Int
	) {
		/**
		 * Null only when renderTypeDescriptionRaw is null; any other raw string resolves to an
		 * Appearance, with unrecognised keys mapping to KEY_VALUE_TEXT.
		 */
		val renderTypeDescription: RenderTypeDescription.Appearance?
			get() = renderTypeDescriptionRaw?.let {
				RenderTypeDescription.Appearance.valueOfByKey(renderTypeDescriptionRaw!!)
			}
	}

}

/**
 * Because unknown keys still resolve, this filter drops only metadata that is hidden or has no raw
 * render type at all.
 */
val List<ObjectType.Metadata>.allRealizableAndVisibleMetadata: List<ObjectType.Metadata> get() = filter { it.isVisible && it.renderTypeDescription != null }
val List<ObjectType.Metadata>.allVisibleMetadatas: List<ObjectType.Metadata> get() = filter { it.isVisible }
val List<ObjectType.MetadataGroup>.allVisibleMetadataGroups: List<ObjectType.MetadataGroup> get() = filter { it.isVisible }
/**
 * Returns the first match if ids repeat, and null when the list is empty or nothing matches.
 */
fun List<ObjectType>.getById(objectTypeId: Long): ObjectType? = find { it.id == objectTypeId }
/**
 * Exact, case-sensitive comparison; the first match wins when export names repeat.
 */
fun List<ObjectType>.getByExportName(exportName: String): ObjectType? = find { it.exportName == exportName }

/*
 * Metadata entry with optional texts and a list of allowed values, which cannot be null.
 */
package at.torvaria.baselibrary.dao.model

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(MetadataContentJsonAdapter::class)
data class MetadataContent(
        val name: String?,
        val defaultValue: String?,
        val description: String?,
        val predefinedValues: List<String>
)

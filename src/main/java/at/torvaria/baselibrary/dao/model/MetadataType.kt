/*
 * Lists the metadata field kinds with a string form and a numeric code. fromValue matches a string
 * case-insensitively, for example "select" to SELECT, and falls back to UNKNOWN.
 */
package at.torvaria.baselibrary.dao.model

enum class MetadataType(val type: String, val code: Int) {

    CHECKBOX("CHECKBOX", 1),
    MULTI_LINE_TEXT("MULTI_LINE_TEXT", 2),
    SINGLE_LINE_TEXT("SINGLE_LINE_TEXT", 3),
    SELECT("SELECT", 4),
    DATE("DATE", 5),
    SIMPLE_DATE("SIMPLE_DATE", 6),
    /**
     * Its string form is DURATION, so fromValue("time") gives UNKNOWN.
     */
    TIME("DURATION", 7),
    UNKNOWN("UNKNOWN", 0);

    companion object {
        fun fromValue(value: String): MetadataType {
            return MetadataType.values().firstOrNull { it.type == value.uppercase() } ?: UNKNOWN
        }
    }

}

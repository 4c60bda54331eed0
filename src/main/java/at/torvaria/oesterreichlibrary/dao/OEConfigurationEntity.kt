package at.torvaria.oesterreichlibrary.dao

/**
 * One configuration row per key, holding the value as a JSON string or null.
 */
data class OEConfigurationEntity(
        val key : String,
        val additionalJson: String?)

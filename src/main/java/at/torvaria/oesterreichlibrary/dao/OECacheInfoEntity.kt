package at.torvaria.oesterreichlibrary.dao

/**
 * One cache row per key; timestamp is epoch milliseconds, as passed to Date(long).
 */
data class OECacheInfoEntity(
    val key : String,
    val timestamp: Long,
    val additionalJson: String?)

/*
 * Room entity for table cache_info: one row per unique key, holding a timestamp and a nullable
 * additional_json string.
 */
package at.torvaria.baselibrary.databasemanager

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cache_info")
data class CacheInfoEntity(
    @PrimaryKey val key: String,
    val timestamp: Long,
    @ColumnInfo(name = "additional_json") val additionalJson: String?)

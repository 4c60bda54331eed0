/*
 * Room entity for table configuration: one row per unique key, holding only a nullable
 * additional_json string.
 */
package at.torvaria.baselibrary.databasemanager

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "configuration")
data class ConfigurationEntity(
    @PrimaryKey val key: String,
    @ColumnInfo(name = "additional_json") val additionalJson: String?)

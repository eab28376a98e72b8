package com.ql.recovery.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A file kept in the vault: album_name is the vault type it belongs to, type its kind
 * ("image", "video", "audio", "doc", "other"). One row per path.
 */
@Entity(tableName = "file_with_type", indices = [Index(value = ["path"], unique = true)])
data class FileWithType(
    @PrimaryKey(autoGenerate = true) var id: Int,
    var name: String,
    var path: String,
    var album_name: String,
    var size: Long,
    var date: Long,
    var type: String,
    var from: String? = null
) {
    @Ignore
    var check = false
}

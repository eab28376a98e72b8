/*
 * Room queries behind DBManager for the file_with_type table.
 */
package com.ql.recovery.model.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ql.recovery.bean.FileWithType

@Dao
interface FileDao {
    /**
     * REPLACE on the unique path index deletes the old row and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(file: FileWithType)

    @Query("SELECT * FROM file_with_type WHERE album_name = :albumName")
    fun getByAlbum(albumName: String): List<FileWithType>

    /**
     * An empty paths list deletes every row of that album.
     */
    @Query("DELETE FROM file_with_type WHERE album_name = :albumName AND path NOT IN (:paths)")
    fun deleteOthers(albumName: String, paths: List<String>)
}

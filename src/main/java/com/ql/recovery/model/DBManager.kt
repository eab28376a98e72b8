package com.ql.recovery.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ql.recovery.bean.FileWithType
import com.ql.recovery.model.db.AppDatabase
import kotlin.concurrent.thread

object DBManager {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Keeps one row per path: a file stored again replaces its row. Call off the main thread. */
    fun insert(context: Context, file: FileWithType) {
        AppDatabase.getDatabase(context).fileDao().insert(file)
    }

    /** Drops the rows of a vault type whose files are no longer among paths. */
    fun keepOnly(context: Context, albumName: String, paths: List<String>) {
        AppDatabase.getDatabase(context).fileDao().deleteOthers(albumName, paths)
    }

    /**
     * The files of a vault type in the order of sortType ("date_asc", "date_desc", "size_asc",
     * "size_desc", "name_asc", "name_desc"), read off the main thread and handed back on it.
     */
    fun sort(context: Context, albumName: String, sortType: String, res: (List<FileWithType>?) -> Unit) {
        thread {
            val files = AppDatabase.getDatabase(context).fileDao().getByAlbum(albumName)
            val sorted = when (sortType) {
                "date_asc" -> files.sortedBy { it.date }
                "date_desc" -> files.sortedByDescending { it.date }
                "size_asc" -> files.sortedBy { it.size }
                "size_desc" -> files.sortedByDescending { it.size }
                "name_asc" -> files.sortedBy { it.name.lowercase() }
                "name_desc" -> files.sortedByDescending { it.name.lowercase() }
                else -> files
            }
            mainHandler.post { res(sorted) }
        }
    }
}

/*
 * Room database for FileWithType rows, with one instance per process.
 */
package com.ql.recovery.model.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ql.recovery.bean.FileWithType
import com.ql.recovery.config.Config

@Database(entities = [FileWithType::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun fileDao(): FileDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The inner null check keeps two threads that both saw null from building two instances;
         * applicationContext keeps the database from holding an Activity.
         */
        fun getDatabase(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, Config.ROOM_DB_NAME)
                .build().also { instance = it }
        }
    }
}

// Stand-in for MMKV (com.tencent:mmkv): its native libraries can't load on this host. The members
// the app calls, kept in SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

class MMKV private constructor(private val prefs: SharedPreferences) {
    companion object {
        private var context: Context? = null
        private var default: MMKV? = null

        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            default = null
            // MMKV returns this same root directory and keeps its files there, but this stub
            // creates nothing under it and keeps values in the SharedPreferences file
            // "mmkv.default" instead.
            return context.filesDir.absolutePath + "/mmkv"
        }

        fun defaultMMKV(): MMKV = default ?: MMKV(
            checkNotNull(context) { "MMKV.initialize was not called" }
                .getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)
        ).also { default = it }
    }

    /**
     * Each write here commits to disk synchronously, whereas MMKV writes to memory-mapped files.
     */
    fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()
    fun encode(key: String, value: Int) = prefs.edit().putInt(key, value).commit()
    fun encode(key: String, value: Long) = prefs.edit().putLong(key, value).commit()
    fun encode(key: String, value: Float) = prefs.edit().putFloat(key, value).commit()
    fun encode(key: String, value: String?) = prefs.edit().putString(key, value).commit()

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)
    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)
    fun decodeFloat(key: String, defaultValue: Float): Float = prefs.getFloat(key, defaultValue)
    fun decodeString(key: String): String? = prefs.getString(key, null)
    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)
    fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    /** A Parcelable is kept as its parcel, in Base64. */
    fun <T : Parcelable> decodeParcelable(key: String, clazz: Class<T>): T? {
        val bytes = Base64.decode(prefs.getString(key, null) ?: return null, Base64.DEFAULT)
        val parcel = Parcel.obtain()
        return try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            parcel.readParcelable(clazz.classLoader, clazz)
        } finally {
            parcel.recycle()
        }
    }

    fun remove(key: String) = prefs.edit().remove(key).commit()
    fun clearAll() {
        prefs.edit().clear().commit()
    }
}

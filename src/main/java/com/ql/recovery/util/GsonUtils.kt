/*
 * One shared Gson instance; both fromJson variants return null on malformed JSON instead of
 * throwing.
 */
package com.ql.recovery.util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    /**
     * Takes a Type, such as one from a Gson TypeToken, for generic targets like List<T>.
     */
    fun <T> fromJson(json: String, type: Type): T? = try {
        gson.fromJson<T>(json, type)
    } catch (e: JsonParseException) {
        null
    }

    fun <T> fromJson(json: String, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: JsonParseException) {
        null
    }
}

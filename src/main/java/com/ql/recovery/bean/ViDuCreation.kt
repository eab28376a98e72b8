/*
 * Gson-mapped record of one creation, reading snake_case JSON keys into camelCase URL properties.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

data class ViDuCreation(
    val id: String,
    val url: String,
    @SerializedName("cover_url")
    val coverUrl: String,
    @SerializedName("watermark_url")
    val watermarkUrl: String,
)

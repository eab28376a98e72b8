/*
 * Scene record read through Gson; its SerializedName annotations map the JSON keys "radio",
 * "vedioUrl", "ReferPhoto" and "photoUrlList" onto these properties.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property except seed has a default, so Kotlin callers must always pass seed.
 */
data class SceneData(
    val name: String = "",
    val title: String = "",
    val seed: String,
    @SerializedName("radio")
    val ratio: Float = 1f,
    val prompt: String = "",
    val classify: String = "",
    val photoUrl: String = "",
    val template: String = "",
    @SerializedName("vedioUrl")
    val videoUrl: String = "",
    @SerializedName("ReferPhoto")
    var referPhoto: List<String> = emptyList(),
    @SerializedName("photoUrlList")
    var photoUrlList: List<String> = emptyList(),
)

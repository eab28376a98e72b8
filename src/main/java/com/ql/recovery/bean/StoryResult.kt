/*
 * Holds coverUrl, status and videoUrl, which Gson fills from the JSON key "vedioUrl".
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

data class StoryResult(
    val coverUrl: String,
    val status: String,
    @SerializedName("vedioUrl")
    val videoUrl: String,
)

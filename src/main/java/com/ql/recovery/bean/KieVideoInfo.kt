/*
 * Links a video's id and URL to its task id and an image URL.
 */
package com.ql.recovery.bean

data class KieVideoInfo(
    val videoId: String,
    val taskId: String,
    val videoUrl: String,
    val imageUrl: String
)

/*
 * Immutable record that pairs an audio name and time string with its url.
 */
package com.ql.recovery.bean

data class BackgroundAudio(
    val name: String,
    val time: String,
    val audioUrl: String
)

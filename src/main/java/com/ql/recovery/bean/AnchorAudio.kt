/*
 * Immutable record that groups a name, gender, voice id and audio url.
 */
package com.ql.recovery.bean

data class AnchorAudio(
    val name: String,
    val gender: String,
    val voiceId: String,
    val url: String
)

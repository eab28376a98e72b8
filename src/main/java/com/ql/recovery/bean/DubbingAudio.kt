package com.ql.recovery.bean

/**
 * 配音音频--
 */
data class DubbingAudio(
    val name: String,
    val sex: String,
    val voiceId: String,
    val audioUrl: String
)

package com.ql.recovery.bean

/**
 * 我的克隆音色同步至app，app可以使用的音色列表
 */
data class KuHuTimbre(
    val id: Int,
    val voiceId: String,
    val recordName: String,
    val recordTime: Int,
    val recordUrl: String,
    val createAt: String,
    val lastUseTime: String,
)

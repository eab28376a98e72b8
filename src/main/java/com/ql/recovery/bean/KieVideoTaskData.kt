package com.ql.recovery.bean

/**
 * kei.ai 视频任务详情
 */
data class KieVideoTaskData(
    val taskId: String,
    val state: String,
    val generateTime: String,
    val failCode: String,
    val failMsg: String,
    val expireFlag: Int,
    val videoInfo: KieVideoInfo
)

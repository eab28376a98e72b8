/*
 * Holds one image task's timings, error code and message, success flag and resulting image pair.
 */
package com.ql.recovery.bean

data class KieImageTaskData(
    val taskId: String,
    val completeTime: String,
    val createTime: String,
    val errorCode: Int,
    val errorMessage: String,
    val successFlag: Int,
    val response: KieImageInfo
)

/*
 * Wraps one image task's data with a response code and message.
 */
package com.ql.recovery.bean

data class KieImageTaskResult(
    val code: Int,
    val msg: String,
    val data: KieImageTaskData
)

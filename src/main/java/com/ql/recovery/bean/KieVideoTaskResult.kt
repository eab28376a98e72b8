/*
 * Wraps one video task's details with a numeric code and message.
 */
package com.ql.recovery.bean

data class KieVideoTaskResult(
    val code: Int,
    val msg: String,
    val data: KieVideoTaskData
)

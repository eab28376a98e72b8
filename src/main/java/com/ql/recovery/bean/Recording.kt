/*
 * Holds one recording entry as read-only fields, with data-class equality and copy.
 */
package com.ql.recovery.bean

data class Recording(
    val id: Int,
    val voiceId: String,
    val recordName: String,
    val recordTime: String,
    val recordUrl: String,
    val createAt: String
)

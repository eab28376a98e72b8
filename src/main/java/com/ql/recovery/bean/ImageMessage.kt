/*
 * Describes one message with its sender, task, role, type and creation time; text fields default
 * to empty.
 */
package com.ql.recovery.bean

data class ImageMessage(
    var uid: Int, var taskId: String,
    var avatar: String = "",
    var name: String = "",
    var content: String = "",
    var url: String = "",
    var role: String,
    var type: String,
    var createdAt: Long
)

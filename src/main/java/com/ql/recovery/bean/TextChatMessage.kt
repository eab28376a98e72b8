/*
 * Reassignable pair of message content and role, both plain strings.
 */
package com.ql.recovery.bean

data class TextChatMessage(
    var content: String,
    var role: String,
)

/*
 * Binds a string id to an ordered list of ChatMessage entries.
 */
package com.ql.recovery.bean

data class Conversation(
    var id: String,
    var message: List<ChatMessage>
)

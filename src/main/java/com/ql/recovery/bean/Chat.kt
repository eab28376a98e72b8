/*
 * Immutable pair of a content string and a separate reasoning content string.
 */
package com.ql.recovery.bean

data class Chat(
    val content: String,
    val reasoningContent: String
)

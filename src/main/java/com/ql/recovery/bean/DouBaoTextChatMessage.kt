/*
 * Holds a type string alongside a plain text string.
 */
package com.ql.recovery.bean

data class DouBaoTextChatMessage(
    var type:String,
    var text: String
)

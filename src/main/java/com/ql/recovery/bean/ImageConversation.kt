/*
 * Pairs one conversation id with the list of image messages it contains.
 */
package com.ql.recovery.bean

data class ImageConversation(
    var id: String,
    var message: List<ImageMessage>
)

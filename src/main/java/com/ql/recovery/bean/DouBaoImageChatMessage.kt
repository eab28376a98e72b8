/*
 * Holds a type string alongside an ImageUrl object under image_url.
 */
package com.ql.recovery.bean

data class DouBaoImageChatMessage (
    var type: String,
    var image_url:ImageUrl
)

/*
 * Gson fills status, msg and imageUrl, which it reads from the image_url key.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

data class BananaTaskResult(
    val status:String,
    val msg:String,
    @SerializedName("image_url")
    val imageUrl:String
)

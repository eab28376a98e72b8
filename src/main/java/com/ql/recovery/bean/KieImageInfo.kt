/*
 * Pairs the URL of an original image with the URL of its result.
 */
package com.ql.recovery.bean

data class KieImageInfo(
    val originImageUrl: String,
    val resultImageUrl: String
)

/*
 * Wraps one image URL string as a single-field data class.
 */
package com.ql.recovery.bean

data class ImageUrl(val url: String)

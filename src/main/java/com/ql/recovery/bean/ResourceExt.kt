package com.ql.recovery.bean

/**
 * Carries the same fields as Resource plus a subtitle, but is not parcelable.
 */
data class ResourceExt(var type: String, var icon: Int, var name:String, var subtitle:String)

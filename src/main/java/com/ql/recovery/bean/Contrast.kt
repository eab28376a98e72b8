/*
 * Groups a type and name with two integer icons, before and after.
 */
package com.ql.recovery.bean

data class Contrast(
    var type : String,
    var iconBefore : Int,
    var iconAfter : Int,
    var name : String
)

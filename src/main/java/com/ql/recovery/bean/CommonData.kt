/*
 * Pairs an integer icon with title and content text, all defaulted.
 */
package com.ql.recovery.bean

data class CommonData(
    var icon:Int = 0,
    var title: String = "",
    var content:String = "")

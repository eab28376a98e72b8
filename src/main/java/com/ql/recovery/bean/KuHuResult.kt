/*
 * Holds a single voice string returned as a result value.
 */
package com.ql.recovery.bean

data class KuHuResult(
    val voice:String,
)

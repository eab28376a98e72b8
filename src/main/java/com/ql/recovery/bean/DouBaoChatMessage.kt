/*
 * Pairs a role string with a list whose items may be any type.
 */
package com.ql.recovery.bean

data class DouBaoChatMessage (
    var content: List<Any>,
    var role: String
)

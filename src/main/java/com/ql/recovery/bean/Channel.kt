/*
 * Pairs a numeric channel id with its name.
 */
package com.ql.recovery.bean

data class Channel(val id: Int, val name: String)

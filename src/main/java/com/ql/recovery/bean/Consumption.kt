/*
 * Immutable record: id, function type, point count, creation time kept as text.
 */
package com.ql.recovery.bean

data class Consumption(
    val id: Int,
    val funcType: String,
    val points: Int,
    val createdAt: String
)

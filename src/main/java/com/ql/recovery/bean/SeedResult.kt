/*
 * Wraps a model name, a Long created value and the SeedData entries.
 */
package com.ql.recovery.bean

data class SeedResult(
    val model: String,
    val created: Long,
    val data: List<SeedData>,
)

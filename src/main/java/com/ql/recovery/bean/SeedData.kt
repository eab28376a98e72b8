/*
 * Holds one entry as a url paired with a size kept as text.
 */
package com.ql.recovery.bean

data class SeedData(
    val url: String,
    val size: String
)

/*
 * Pairs a name with the list of WorkDetail records grouped under it.
 */
package com.ql.recovery.bean

data class Work(
    val name: String,
    val data: List<WorkDetail>
)

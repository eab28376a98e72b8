/*
 * Gson-mapped task result holding its state, error code, credits, a raw payload string and the
 * list of creations.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

data class ViDuTaskResult(
    val id: String,
    val state: String,
    @SerializedName("err_code")
    val errCode: String,
    val credits: Int,
    val payload: String,
    val creations: List<ViDuCreation>,
)

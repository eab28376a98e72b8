/*
 * Gson fills this account status from JSON, with SerializedName mapping the snake_case keys such
 * as expires_date, while status, price, times and limit keep their JSON names unchanged.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

data class AccountStatus(
    @SerializedName("expires_date") val expiresDate: Long,
    @SerializedName("product_name") val productName: String,
    @SerializedName("period_type") val periodType: Int,
    @SerializedName("pay_type") val payType: Int,
    @SerializedName("renewal_date") val renewalDate: Long,
    val status: Int,
    val price: String,
    val times: Int,
    @SerializedName("usage_times") val usageTimes: Int,
    val limit: Int
)

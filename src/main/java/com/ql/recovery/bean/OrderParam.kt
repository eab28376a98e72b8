/*
 * Carries one order number, order_no, as a single-field data class.
 */
package com.ql.recovery.bean

data class OrderParam(val order_no: String)

/*
 * Pairs an integer code with a message, both fixed once constructed.
 */
package com.ql.recovery.bean

data class ResponseResult(val code: Int, val message : String)

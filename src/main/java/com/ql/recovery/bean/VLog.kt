/*
 * Wraps one content string as a single-field data class.
 */
package com.ql.recovery.bean

data class VLog(val content: String)

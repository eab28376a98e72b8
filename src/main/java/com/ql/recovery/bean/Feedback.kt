/*
 * Carries a feedback message together with the sender's contact text.
 */
package com.ql.recovery.bean

data class Feedback(val content: String, val contact: String)

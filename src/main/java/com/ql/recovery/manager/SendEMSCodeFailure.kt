/*
 * Maps any error to false and ignores its type and message.
 */
package com.ql.recovery.manager

internal class SendEMSCodeFailure(private val result: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        result.invoke(false)
    }
}

/*
 * Passes the Boolean send result unchanged to the wrapped callback.
 */
package com.ql.recovery.manager

internal class SendEMSCodeResult(private val result: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        result.invoke(success)
    }
}

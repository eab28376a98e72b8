/*
 * Signals a payment's outcome, success or failed, with no data.
 */
package com.ql.recovery.callback

interface PayCallback {
    fun success()
    fun failed()
}

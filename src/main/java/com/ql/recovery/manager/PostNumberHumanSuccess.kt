/*
 * Passes the nullable value on unchanged, so null reaches the callback too.
 */
package com.ql.recovery.manager

internal class PostNumberHumanSuccess(private val result: (String?) -> Unit) : (String?) -> Unit {
    override fun invoke(value: String?) {
        result.invoke(value)
    }
}

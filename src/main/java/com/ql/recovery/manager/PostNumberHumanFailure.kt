/*
 * Reports any error as a null result and discards the error itself.
 */
package com.ql.recovery.manager

internal class PostNumberHumanFailure(private val result: (String?) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        result.invoke(null)
    }
}

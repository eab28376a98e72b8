/*
 * Casts the error to ApiException and passes its display message, expected non-null, to onFailed.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

internal class PostTextToImageFailure(private val onFailed: (String) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        onFailed.invoke((error as ApiException).displayMessage!!)
    }
}

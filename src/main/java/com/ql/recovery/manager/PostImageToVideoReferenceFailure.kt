/*
 * Adapts an error callback by passing the display message of an ApiException; it expects a
 * non-null message.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

internal class PostImageToVideoReferenceFailure(private val onFailed: (String) -> Unit) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        onFailed.invoke((error as ApiException).displayMessage!!)
    }
}

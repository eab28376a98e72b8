/*
 * Passes the start-and-end image-to-video result string unchanged to the wrapped callback.
 */
package com.ql.recovery.manager

internal class PostImageToVideoStartEndSuccess(private val onSuccess: (String) -> Unit) :
    (String) -> Unit {
    override fun invoke(result: String) {
        onSuccess.invoke(result)
    }
}

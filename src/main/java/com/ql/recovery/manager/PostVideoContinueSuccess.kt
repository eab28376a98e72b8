/*
 * Passes the video-continue url string unchanged to the wrapped success callback.
 */
package com.ql.recovery.manager

internal class PostVideoContinueSuccess(private val onSuccess: (String) -> Unit) : (String) -> Unit {
    override fun invoke(url: String) {
        onSuccess.invoke(url)
    }
}

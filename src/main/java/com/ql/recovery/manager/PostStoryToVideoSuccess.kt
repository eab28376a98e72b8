/*
 * Passes the story-to-video url string unchanged to the wrapped success callback.
 */
package com.ql.recovery.manager

internal class PostStoryToVideoSuccess(private val onSuccess: (String) -> Unit) : (String) -> Unit {
    override fun invoke(url: String) {
        onSuccess.invoke(url)
    }
}

/*
 * Passes the returned task id, not a url, unchanged to the success callback.
 */
package com.ql.recovery.manager

internal class PostTextToVideoSuccess(private val onSuccess: (String) -> Unit) : (String) -> Unit {
    override fun invoke(taskId: String) {
        onSuccess.invoke(taskId)
    }
}

/*
 * Hands displayMessage from the ApiException to onFailed; the cast fails on a null or other
 * throwable, and !! throws on a null message.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

class DataManagerPostImageToVideoCommonTaskFailure(
    private val onFailed: (String) -> Unit
) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        onFailed.invoke((e as ApiException).displayMessage!!)
    }
}

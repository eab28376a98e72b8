/*
 * Reports the ApiException's displayMessage to onFailed; a null throwable, a non-ApiException or a
 * null message throws.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

class DataManagerPostImageToImageTaskFailure(
    private val onFailed: (String) -> Unit
) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        onFailed.invoke((e as ApiException).displayMessage!!)
    }
}

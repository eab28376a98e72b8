/*
 * Sends the ApiException displayMessage to onFailed; the cast and !! throw on a null or other
 * throwable or a null message.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

class DataManagerPostImageFixTaskFailure(
    private val onFailed: (String) -> Unit
) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        onFailed.invoke((e as ApiException).displayMessage!!)
    }
}

/*
 * Passes the ApiException's displayMessage to onFailed; any other or null throwable, or a null
 * message, throws.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

class DataManagerPostDancingEffectTaskFailure(
    private val onFailed: (String) -> Unit
) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        onFailed.invoke((e as ApiException).displayMessage!!)
    }
}

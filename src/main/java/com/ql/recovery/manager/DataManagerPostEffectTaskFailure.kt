/*
 * Casts e to ApiException and sends its displayMessage to onFailed; a null or non-ApiException
 * throwable or a null message throws.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

class DataManagerPostEffectTaskFailure(
    private val onFailed: (String) -> Unit
) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        onFailed.invoke((e as ApiException).displayMessage!!)
    }
}

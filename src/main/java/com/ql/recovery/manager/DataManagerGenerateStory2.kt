package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

private class DataManagerGenerateStory2(
    private val onFailed: (String) -> Unit
) : Function1<Throwable, Unit> {
    /**
     * Expects every error to be an ApiException with a non-null displayMessage.
     */
    override fun invoke(e: Throwable) {
        (e as ApiException).displayMessage!!.let {
            onFailed.invoke(it)
        }
    }
}

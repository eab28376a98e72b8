package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

internal class DataManagerGenerateStoryFailure(
    private val onFailed: (String) -> Unit
) : Function1<Throwable, Unit> {
    /**
     * This call has no ResponseTransformer, so a network error arrives as it is.
     */
    override fun invoke(e: Throwable) {
        ((e as? ApiException)?.displayMessage ?: e.message ?: "").let {
            onFailed.invoke(it)
        }
    }
}

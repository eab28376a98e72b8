/*
 * Reads the whole body into one string, which also closes it, then passes it to callback.
 */
package com.ql.recovery.manager

import okhttp3.ResponseBody

internal class DataManagerGenerateInspirationSuccess(
    private val callback: (String) -> Unit
) : Function1<ResponseBody, Unit> {
    override fun invoke(body: ResponseBody) {
        callback.invoke(body.string())
    }
}

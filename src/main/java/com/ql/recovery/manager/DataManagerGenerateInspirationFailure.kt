/*
 * Any error in inspiration generation reaches callback as null, never as text.
 */
package com.ql.recovery.manager

internal class DataManagerGenerateInspirationFailure(
    private val callback: (String?) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.invoke(null)
    }
}

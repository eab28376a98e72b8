/*
 * Maps any error while deleting works to false and discards the exception.
 */
package com.ql.recovery.manager

internal class DataManagerDeleteWorksFailure(
    private val callback: (Boolean) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.invoke(false)
    }
}

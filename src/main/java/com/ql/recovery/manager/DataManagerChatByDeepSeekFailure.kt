/*
 * Turns any error in the streamed chat into one null result for callback.
 */
package com.ql.recovery.manager

internal class DataManagerChatByDeepSeekFailure(
    private val callback: (String?) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.invoke(null)
    }
}

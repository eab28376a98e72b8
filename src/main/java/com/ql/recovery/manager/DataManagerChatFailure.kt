package com.ql.recovery.manager

/**
 * Error handler for the chat request; callback gets null on failure.
 */
internal class DataManagerChatFailure(
    private val callback: (String?) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.invoke(null)
    }
}

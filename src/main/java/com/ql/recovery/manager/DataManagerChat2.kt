package com.ql.recovery.manager

/**
 * Error handler for the chat request; it does nothing, so callback gets no call on failure.
 */
internal object DataManagerChat2 : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
    }
}

package com.ql.recovery.manager

internal object DataManagerGetAuthByToken2 : Function1<Throwable, Unit> {
    /**
     * Does nothing, so callback gets no call when token login fails.
     */
    override fun invoke(e: Throwable) {
    }
}

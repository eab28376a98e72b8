package com.ql.recovery.manager

internal object DataManagerGetAuthByPhone2 : Function1<Throwable, Unit> {
    /**
     * Does nothing, so callback gets no call when phone login fails.
     */
    override fun invoke(e: Throwable) {
    }
}

package com.ql.recovery.manager

import com.ql.recovery.bean.Token

internal class DataManagerGetAuthByTokenFailure(
    private val callback: (Token?) -> Unit
) : Function1<Throwable, Unit> {
    /**
     * callback gets null when token login fails.
     */
    override fun invoke(e: Throwable) {
        callback.invoke(null)
    }
}

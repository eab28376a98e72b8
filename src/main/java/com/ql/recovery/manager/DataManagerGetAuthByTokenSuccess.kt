/*
 * Forwards the Token from a token login to callback without checking or changing it.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Token

internal class DataManagerGetAuthByTokenSuccess(
    private val callback: (Token) -> Unit
) : Function1<Token, Unit> {
    override fun invoke(token: Token) {
        callback.invoke(token)
    }
}

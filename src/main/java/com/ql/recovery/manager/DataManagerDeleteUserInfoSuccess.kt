/*
 * Forwards the deletion flag unchanged, so a successful response can still deliver false.
 */
package com.ql.recovery.manager

internal class DataManagerDeleteUserInfoSuccess(
    private val callback: (Boolean) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(b: Boolean) {
        callback.invoke(b)
    }
}

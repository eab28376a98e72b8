/*
 * Turns any error while fetching a KieVideoTaskResult into null for callback and discards the
 * exception.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.KieVideoTaskResult

internal class DataManagerGetKieVideoResultFailure(
    private val callback: (KieVideoTaskResult?) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.invoke(null)
    }
}

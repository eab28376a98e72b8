/*
 * When fetching a KieImageTaskResult fails for any reason, callback gets null and the error is
 * dropped.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.KieImageTaskResult

internal class DataManagerGetKieTaskResultFailure(
    private val callback: (KieImageTaskResult?) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.invoke(null)
    }
}

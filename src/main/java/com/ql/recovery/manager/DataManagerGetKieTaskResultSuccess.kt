/*
 * Pairs with DataManagerGetKieTaskResultFailure: this side gets the parsed result, while that side
 * turns any error into null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.KieImageTaskResult

internal class DataManagerGetKieTaskResultSuccess(
    private val callback: (KieImageTaskResult) -> Unit
) : Function1<KieImageTaskResult, Unit> {
    /**
     * Forwards the task result to callback unchanged.
     */
    override fun invoke(result: KieImageTaskResult) {
        callback.invoke(result)
    }
}

/*
 * Pairs with DataManagerGetKieVideoResultFailure: this side gets the parsed result, while that
 * side turns any error into null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.KieVideoTaskResult

internal class DataManagerGetKieVideoResultSuccess(
    private val callback: (KieVideoTaskResult) -> Unit
) : Function1<KieVideoTaskResult, Unit> {
    /**
     * Forwards the video result to callback unchanged.
     */
    override fun invoke(result: KieVideoTaskResult) {
        callback.invoke(result)
    }
}

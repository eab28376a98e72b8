/*
 * Success handler that forwards the BananaTaskResult unchanged, so result gets null only when it
 * is given null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.BananaTaskResult

class DataManagerGetNanoBananaResultSuccess(
    private val result: (BananaTaskResult?) -> Unit
) :
    (BananaTaskResult?) -> Unit {
    override fun invoke(taskResult: BananaTaskResult?) {
        result.invoke(taskResult)
    }
}

/*
 * Failure handler that ignores the throwable, so result receives null instead of a
 * BananaTaskResult.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.BananaTaskResult

class DataManagerGetNanoBananaResultFailure(
    private val result: (BananaTaskResult?) -> Unit
) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        result.invoke(null)
    }
}

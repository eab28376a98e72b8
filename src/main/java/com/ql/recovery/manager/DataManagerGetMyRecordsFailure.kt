/*
 * If the recordings request fails, callback gets null instead of a list and the cause is dropped.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Recording

internal class DataManagerGetMyRecordsFailure(
    private val callback: (List<Recording>?) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.invoke(null)
    }
}

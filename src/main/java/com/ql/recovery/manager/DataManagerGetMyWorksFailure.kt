/*
 * Failure handler that drops the throwable and reports a null WorkScene to result.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.WorkScene

class DataManagerGetMyWorksFailure(private val result: (WorkScene?) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        result.invoke(null)
    }
}

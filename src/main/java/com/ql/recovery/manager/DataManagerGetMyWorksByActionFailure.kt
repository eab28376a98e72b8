/*
 * Failure handler that ignores the throwable and passes a null list to result.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.WorkDetail

class DataManagerGetMyWorksByActionFailure(private val result: (List<WorkDetail>?) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        result.invoke(null)
    }
}

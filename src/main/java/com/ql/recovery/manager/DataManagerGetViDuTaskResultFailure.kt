/*
 * Failure handler that drops the throwable, so result receives a null ViDuTaskResult.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.ViDuTaskResult

class DataManagerGetViDuTaskResultFailure(
    private val result: (ViDuTaskResult?) -> Unit
) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        result.invoke(null)
    }
}

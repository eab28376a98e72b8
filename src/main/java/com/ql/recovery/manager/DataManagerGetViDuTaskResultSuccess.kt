/*
 * Success handler that forwards the ViDuTaskResult to the result callback exactly as received,
 * including null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.ViDuTaskResult

/**
 * 成功结果
 * */
class DataManagerGetViDuTaskResultSuccess(
    private val result: (ViDuTaskResult?) -> Unit
) :
    (ViDuTaskResult?) -> Unit {
    override fun invoke(taskResult: ViDuTaskResult?) {
        result.invoke(taskResult)
    }
}

/*
 * Success handler that forwards the received WorkDetail list to result unchanged, even when it is
 * null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.WorkDetail

class DataManagerGetMyWorksByActionSuccess(private val result: (List<WorkDetail>?) -> Unit) :
    (List<WorkDetail>?) -> Unit {
    override fun invoke(list: List<WorkDetail>?) {
        result.invoke(list)
    }
}

/*
 * Success handler that passes the received WorkScene straight through to result, including null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.WorkScene

class DataManagerGetMyWorksSuccess(private val result: (WorkScene?) -> Unit) :
    (WorkScene?) -> Unit {
    override fun invoke(scene: WorkScene?) {
        result.invoke(scene)
    }
}

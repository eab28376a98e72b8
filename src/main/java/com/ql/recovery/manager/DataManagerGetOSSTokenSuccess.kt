/*
 * Success handler that passes the received OssParam to result unchanged, even when it is null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.OssParam

class DataManagerGetOSSTokenSuccess(private val result: (OssParam?) -> Unit) :
    (OssParam?) -> Unit {
    override fun invoke(param: OssParam?) {
        result.invoke(param)
    }
}

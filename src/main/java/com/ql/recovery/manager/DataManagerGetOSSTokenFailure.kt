/*
 * Failure handler that ignores the throwable and gives result a null OssParam.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.OssParam

class DataManagerGetOSSTokenFailure(private val result: (OssParam?) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        result.invoke(null)
    }
}

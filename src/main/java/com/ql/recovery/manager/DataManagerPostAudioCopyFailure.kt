/*
 * Failure handler that ignores the throwable and reports a null KuHuResult to result.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.KuHuResult

class DataManagerPostAudioCopyFailure(private val result: (KuHuResult?) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        result.invoke(null)
    }
}

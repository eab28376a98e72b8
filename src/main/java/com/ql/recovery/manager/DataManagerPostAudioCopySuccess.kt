/*
 * Success handler that passes the received KuHuResult to result unchanged, even when it is null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.KuHuResult

class DataManagerPostAudioCopySuccess(private val result: (KuHuResult?) -> Unit) :
    (KuHuResult?) -> Unit {
    override fun invoke(copyResult: KuHuResult?) {
        result.invoke(copyResult)
    }
}

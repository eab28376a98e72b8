/*
 * Passes the KuHuTimbre list through unchanged, and an empty list still counts as success.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.KuHuTimbre

internal class DataManagerGetCloneVoiceIdsSuccess(
    private val callback: (List<KuHuTimbre>) -> Unit
) : Function1<List<KuHuTimbre>, Unit> {
    override fun invoke(list: List<KuHuTimbre>) {
        callback.invoke(list)
    }
}

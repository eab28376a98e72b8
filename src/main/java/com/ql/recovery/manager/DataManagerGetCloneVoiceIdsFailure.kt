/*
 * On any error the voice list request gives null, which callers can tell from an empty list.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.KuHuTimbre

internal class DataManagerGetCloneVoiceIdsFailure(
    private val callback: (List<KuHuTimbre>?) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.invoke(null)
    }
}

/*
 * Delivers the fetched Recording list to callback unchanged, and an empty list is still a success.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Recording

internal class DataManagerGetMyRecordsSuccess(
    private val callback: (List<Recording>) -> Unit
) : Function1<List<Recording>, Unit> {
    override fun invoke(list: List<Recording>) {
        callback.invoke(list)
    }
}

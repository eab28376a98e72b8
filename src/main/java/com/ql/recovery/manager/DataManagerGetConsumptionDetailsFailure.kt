/*
 * Any error fetching consumption details gives null, so callers can tell failure from an empty
 * list.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Consumption

internal class DataManagerGetConsumptionDetailsFailure(
    private val callback: (List<Consumption>?) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.invoke(null)
    }
}

/*
 * Unwraps the BaseParam and hands only its list field to callback, so the caller gets the bare
 * Consumption list.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.BaseParam
import com.ql.recovery.bean.Consumption

internal class DataManagerGetConsumptionDetailsSuccess(
    private val callback: (List<Consumption>) -> Unit
) : Function1<BaseParam<Consumption>, Unit> {
    override fun invoke(param: BaseParam<Consumption>) {
        callback.invoke(param.list)
    }
}

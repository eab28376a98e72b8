/*
 * Success handler that unwraps the string with !!, so null throws before onSuccess runs.
 */
package com.ql.recovery.manager

class DataManagerPostImageFixTaskSuccess(
    private val onSuccess: (String) -> Unit
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        onSuccess.invoke(s!!)
    }
}

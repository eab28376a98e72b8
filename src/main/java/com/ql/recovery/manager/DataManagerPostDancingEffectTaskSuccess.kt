/*
 * Success handler that unwraps the string for onSuccess; a null input throws NullPointerException.
 */
package com.ql.recovery.manager

class DataManagerPostDancingEffectTaskSuccess(
    private val onSuccess: (String) -> Unit
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        onSuccess.invoke(s!!)
    }
}

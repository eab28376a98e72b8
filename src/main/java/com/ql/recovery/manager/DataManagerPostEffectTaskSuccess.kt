/*
 * Success handler that requires a non-null string, which it hands to onSuccess; null throws.
 */
package com.ql.recovery.manager

class DataManagerPostEffectTaskSuccess(
    private val onSuccess: (String) -> Unit
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        onSuccess.invoke(s!!)
    }
}

/*
 * Success handler that forwards a non-null string to onSuccess; a null input throws.
 */
package com.ql.recovery.manager

class DataManagerPostImageToVideoCommonTaskSuccess(
    private val onSuccess: (String) -> Unit
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        onSuccess.invoke(s!!)
    }
}

/*
 * Success handler that unwraps the string for onSuccess, so a null input throws
 * NullPointerException.
 */
package com.ql.recovery.manager

class DataManagerPostImageToVideoReferenceTaskSuccess(
    private val onSuccess: (String) -> Unit
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        onSuccess.invoke(s!!)
    }
}

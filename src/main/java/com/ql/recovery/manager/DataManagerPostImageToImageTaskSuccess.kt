/*
 * Success handler that passes the string to onSuccess, and throws NullPointerException when it is
 * null.
 */
package com.ql.recovery.manager

class DataManagerPostImageToImageTaskSuccess(
    private val onSuccess: (String) -> Unit
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        onSuccess.invoke(s!!)
    }
}

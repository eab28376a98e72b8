/*
 * Success handler that forwards the received string to result, including null.
 */
package com.ql.recovery.manager

class DataManagerPostAudioSaveSuccess(private val result: (String?) -> Unit) :
    (String?) -> Unit {
    override fun invoke(s: String?) {
        result.invoke(s)
    }
}

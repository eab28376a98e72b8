/*
 * Failure handler that discards the throwable and passes null to result.
 */
package com.ql.recovery.manager

class DataManagerPostAudioSaveFailure(private val result: (String?) -> Unit) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        result.invoke(null)
    }
}

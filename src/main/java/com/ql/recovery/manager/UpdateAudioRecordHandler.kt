/*
 * Unwraps the nullable trained flag and passes it to result.
 */
package com.ql.recovery.manager

class UpdateAudioRecordHandler(private val result: (trained:Boolean) -> Unit):((Boolean?) -> Unit) {
    override fun invoke(trained: Boolean?) {
        result(trained!!)
    }
}

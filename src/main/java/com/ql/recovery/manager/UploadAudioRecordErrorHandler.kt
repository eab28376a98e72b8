/*
 * Reports any upload error to result as a null audio URL.
 */
package com.ql.recovery.manager

class UploadAudioRecordErrorHandler(private val result: (audioUrl:String?) -> Unit):((Throwable) -> Unit) {

    override fun invoke(e: Throwable) {
        result(null)
    }

}

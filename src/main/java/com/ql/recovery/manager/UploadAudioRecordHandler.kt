/*
 * Passes the uploaded audio URL straight through to result.
 */
package com.ql.recovery.manager

class UploadAudioRecordHandler(private val result: (audioUrl:String?) -> Unit):((String) -> Unit) {
    override fun invoke(audioUrl: String) {
        result(audioUrl)
    }

}

/*
 * Maps any Throwable to a null audio path for result.
 */
package com.ql.recovery.manager

class TextToAudioErrorHandler(private val result: (audioPath:String?) -> Unit):((Throwable) -> Unit){
    override fun invoke(e: Throwable) {
        result(null)
    }
}

/*
 * Passes true to result for an ApiException with code 10000, and false for any other code.
 */
package com.ql.recovery.manager

import com.ql.recovery.http.exception.ApiException

class UpdateAudioRecordErrorHandler(private val result: (trained:Boolean) -> Unit):((Throwable?) -> Unit) {
    override fun invoke(e: Throwable?) {
        val trained = (e as ApiException).code == 10000
        if (trained){
            result(true)
        }else{
            result(false)
        }
    }

}

/*
 * Receives an upload's resulting path or URL, or a failure message.
 */
package com.ql.recovery.callback

interface UploadCallback {
    fun onSuccess(path: String)
    fun onFailed(msg: String)
}

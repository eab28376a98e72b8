/*
 * Receives the paths of several uploads at once, or one failure message.
 */
package com.ql.recovery.callback

interface UploadMutableCallback {
    fun onSuccess(pathList: MutableList<String>)
    fun onFailed(msg: String)
}

/*
 * Reports a file operation's result path on success, or a message on failure.
 */
package com.ql.recovery.callback

interface FileCallback {
    fun onSuccess(filePath: String)
    fun onFailed(message: String)
}

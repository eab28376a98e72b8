/*
 * Reports each scanned file with its index, then success or a failure message.
 */
package com.ql.recovery.callback

import com.ql.recovery.bean.FileWithType

interface ScanCallback {
    fun onSuccess()
    fun onProgress(index: Int, file: FileWithType)
    fun onFailed(message: String)
}

/*
 * Reports a file scan's success, failure or each file found, each tagged with its FileStatus step.
 */
package com.ql.recovery.callback

import com.ql.recovery.bean.FileStatus
import java.io.File

interface FCallback {
    fun onSuccess(step: Enum<FileStatus>)
    fun onFailed(step: Enum<FileStatus>, message: String)
    fun onProgress(step: Enum<FileStatus>, file: File)
}

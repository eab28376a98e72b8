/*
 * Logs under one tag: d and i print only when Config.isDebug is set, e always prints, and a null
 * message is logged as "null".
 */
package com.ql.recovery.util

import android.util.Log
import com.ql.recovery.config.Config

object JLog {
    private const val TAG = "JLog"

    fun d(msg: String?) {
        if (Config.isDebug) Log.d(TAG, msg ?: "null")
    }

    fun i(msg: String?) {
        if (Config.isDebug) Log.i(TAG, msg ?: "null")
    }

    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }
}

/*
 * Short or long toasts that skip null, empty or whitespace-only messages; show is the short one.
 */
package com.ql.recovery.util

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun show(context: Context, msg: String?) = showShort(context, msg)

    fun showShort(context: Context, msg: String?) {
        if (!msg.isNullOrBlank()) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLong(context: Context, msg: String?) {
        if (!msg.isNullOrBlank()) Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}

package com.ql.recovery.util

import android.content.Context
import java.util.UUID

object DeviceUtil {
    /** A new random id; callers keep it (MMKV "uuid") so that it stays the same. */
    fun getUUID(context: Context): String = UUID.randomUUID().toString()
}

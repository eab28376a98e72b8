// Stand-in for Android_CN_OAID's DeviceIdentifier (served only outside Maven Central). No
// advertising-id provider exists on this host, so there is no OAID: callers fall back to the uuid.
package com.github.gzuliyujiang.oaid

import android.content.Context

object DeviceIdentifier {
    @JvmStatic
    fun getOAID(context: Context): String = ""
}

/*
 * Holds process-wide mutable settings in one singleton: the server base URL, storage paths, WX and
 * app keys, shared Handlers and the WX API handle. The channel id and the access token fall back
 * to values kept in the default MMKV store.
 */
package com.ql.recovery.config

import android.os.Handler
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mmkv.MMKV

object Config {
    /** The app's server; the stand-in in stubs/ listens here by default. */
    var BASE_URL = "http://localhost:8080/api/"
    var isDebug = true
    var CLIENT_TOKEN = ""

    /**
     * Read once, when Config is first used, so a later MMKV write of channel_id is not seen unless
     * this var is set again; a missing key gives 1.
     */
    var CHANNEL_ID: Int = MMKV.defaultMMKV().decodeInt("channel_id", 1)
    /**
     * Worked out again on every read: a non-blank CLIENT_TOKEN wins, otherwise the stored
     * access_token is read from MMKV, with null turned into an empty string.
     */
    val accessToken: String
        get() {
            return if (CLIENT_TOKEN.isBlank()) {
                MMKV.defaultMMKV().decodeString("access_token", "") ?: ""
            } else {
                CLIENT_TOKEN
            }
        }


    var PICTURE_PATH = "/Pictures/"
    var EXPORT_PATH = "/Download/Lockey/export/"
    var WX_RESOURCE_PATH = "/tencent/"
    var WX_DOWNLOAD_PATH = "/Download/"
    var WX_HIGH_VERSION_PATH = "/Android/data/com.tencent.mm/"
    var WX_PACK_NAME = "com.tencent.mm"
    var WX_APP_ID = "YOUR_WX_APP_ID"
    var ROOM_DB_NAME = "common"
    var umengKey = "YOUR_UMENG_APP_KEY"

    var mainHandler: Handler? = null
    var baseHandler: Handler? = null
    var testKeyboardHandler: Handler? = null
    var api: IWXAPI? = null

    /** 获取渠道名称 */
    fun getChannelName(channelId: Int): String {
        // Any id outside the listed cases gives "unknown", including the default CHANNEL_ID of 1.
        return when (channelId) {
            3 -> "华为"
            4 -> "VIVO"
            5 -> "OPPO"
            6 -> "应用宝"
            7 -> "小米"
            12 -> "测试"
            15 -> "荣耀"
            else -> "unknown"
        }
    }
}

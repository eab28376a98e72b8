package com.zensaren.tools.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zensaren.tools.config.AppConfig

// Registers the app with the WeChat API whenever the broadcast is received.
class WxRegisterReceiver : BroadcastReceiver() {
    /**
     * When AppConfig.api is null, the broadcast has no effect.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        AppConfig.api?.registerApp(AppConfig.WX_APP_ID)
    }
}

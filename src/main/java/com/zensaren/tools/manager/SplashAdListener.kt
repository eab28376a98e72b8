/*
 * Handles events for a splash ad tied to viewGroup. Shows are reported to getShowInfo with
 * mSplashId, using the csjSplashAd given at construction rather than the splashAd argument. Close
 * sends CLOSE and destroys the mediation manager of adManager.mCsjSplashAd. A click empties
 * viewGroup.
 */
package com.zensaren.tools.manager

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.zensaren.tools.constant.AdStatus
import com.ql.recovery.util.JLog

class SplashAdListener(
    private val adManager: AdManager,
    private val csjSplashAd: CSJSplashAd,
    private val viewGroup: ViewGroup,
    private val status: (AdStatus) -> Unit
) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdShow(splashAd: CSJSplashAd?) {
        JLog.i("onSplashAdShow")
        adManager.getShowInfo(csjSplashAd.mediationManager, adManager.mSplashId)
    }

    override fun onSplashAdClose(splashAd: CSJSplashAd?, type: Int) {
        //开屏广告关闭
        JLog.i("onSplashAdClose")
        status.invoke(AdStatus.CLOSE)
        adManager.mCsjSplashAd?.mediationManager?.destroy()
    }

    override fun onSplashAdClick(splashAd: CSJSplashAd?) {
        viewGroup.removeAllViews()
    }
}

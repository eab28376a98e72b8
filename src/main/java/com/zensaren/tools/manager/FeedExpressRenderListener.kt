/*
 * Reacts to render events for one feed ad. Each show is reported through getShowInfo with mFeedId.
 * On render success the ad's adView, if not null, is passed to res. Clicks and render failures are
 * only logged, so res is not called for them.
 */
package com.zensaren.tools.manager

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.ql.recovery.util.JLog

/**
 * feed广告渲染监听器
 */
class FeedExpressRenderListener(
    private val feedAd: TTFeedAd,
    private val res: (View) -> Unit,
    private val adManager: AdManager
) : MediationExpressRenderListener {
    override fun onAdClick() {
        JLog.d("onAdClick")
    }

    override fun onAdShow() {
        JLog.d("onAdShow")
        adManager.getShowInfo(feedAd.mediationManager, adManager.mFeedId)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        JLog.d("onRenderFail")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        JLog.d("onRenderSuccess")
        feedAd.adView?.let {
            res.invoke(it)
        }
    }
}

/*
 * Listens to an express banner's events; only onAdShow does more than log, passing the ad's
 * mediation manager to getShowInfo under mBannerId.
 */
package com.zensaren.tools.manager

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.ql.recovery.util.JLog

/** Reports the banner's show under mBannerId. */
internal class BannerExpressInteractionListener(
    private val adManager: AdManager,
    private val ad: TTNativeExpressAd
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View?, type: Int) = JLog.d("banner clicked")
    /**
     * getShowInfo logs nothing if the ad has no mediation manager.
     */
    override fun onAdShow(view: View?, type: Int) = adManager.getShowInfo(ad.mediationManager, adManager.mBannerId)
    override fun onRenderFail(view: View?, msg: String?, code: Int) = JLog.d("banner render fail: $code $msg")
    override fun onRenderSuccess(view: View?, width: Float, height: Float) = JLog.d("banner render success")
}

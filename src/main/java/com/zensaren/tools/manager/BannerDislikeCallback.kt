/*
 * Handles the dislike menu of an express banner: choosing a reason removes the banner view from
 * its parent, cancelling only logs, and the menu's show is reported under mBannerId.
 */
package com.zensaren.tools.manager

import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.ql.recovery.util.JLog

/** A disliked banner is taken off its parent. */
internal class BannerDislikeCallback(
    private val adManager: AdManager,
    private val ad: TTNativeExpressAd
) : TTAdDislike.DislikeInteractionCallback {
    /**
     * position, value and enforce are ignored; a view with no ViewGroup parent is left as it is.
     */
    override fun onSelected(position: Int, value: String, enforce: Boolean) {
        (ad.expressAdView?.parent as? android.view.ViewGroup)?.removeView(ad.expressAdView)
    }

    override fun onCancel() = JLog.d("banner dislike cancelled")
    override fun onShow() = adManager.getShowInfo(ad.mediationManager, adManager.mBannerId)
}

/*
 * Loads and shows ads through the TTAdSdk, which doInit initialises with APP_ID, from one shared
 * instance returned by get(). Each load builds an AdSlot with slot(), creates a fresh TTAdNative
 * from the activity, and gives the SDK a listener that ends in a status or view callback.
 * isComplete is state shared between a full-screen or rewarded load and its close: reset when a
 * load starts, set on a valid reward, read on close. getShowInfo is the common hook the show
 * callbacks use to log which network served a slot and at what eCPM.
 */
package com.zensaren.tools.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.ql.recovery.util.JLog
import com.zensaren.tools.BaseApp
import com.zensaren.tools.constant.AdStatus

/**
 * The app's ad placements: splash, full-screen, rewarded, banner and feed. Every load ends in a
 * status (or a view) so that the screen waiting on it can go on.
 */
class AdManager private constructor() {
    companion object {
        private const val APP_ID = "YOUR_PANGLE_APP_ID"
        private val instance = AdManager()
        fun get(): AdManager = instance
    }

    val mSplashId = "YOUR_SPLASH_ID"
    val mFullScreenId = "YOUR_FULL_SCREEN_ID"
    val mRewardId = "YOUR_REWARD_ID"
    val mFeedId = "YOUR_FEED_ID"
    val mBannerId = "YOUR_BANNER_ID"
    val mBannerId2 = "YOUR_BANNER_ID_2"
    var mTTFeedAd: TTFeedAd? = null
    /**
     * Holds the splash ad once it has rendered, so it stays reachable after loadSplashAd returns.
     */
    var mCsjSplashAd: CSJSplashAd? = null
    /**
     * Reset at the start of each full-screen or rewarded load and set only by a valid reward, so
     * onAdClose can tell SUCCESS from CLOSE.
     */
    var isComplete = false

    fun doInit() {
        TTAdSdk.init(BaseApp.getInstance(), TTAdConfig.Builder().appId(APP_ID).build())
    }

    /** fallback: the network that serves the slot when mediation has no other ad. */
    private fun slot(codeId: String, width: Int = 0, height: Int = 0, fallback: MediationSplashRequestInfo? = null): AdSlot {
        // Width and height default to 0 when a caller passes none, as the full-screen and reward
        // loads do.
        val builder = AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(width, height)
        // A mediation slot is attached only when a fallback is given; the reward load gives none.
        fallback?.let { builder.setMediationAdSlot(MediationAdSlot.Builder().setMediationSplashRequestInfo(it).build()) }
        return builder.build()
    }

    /** Shows the splash ad in container; status gets CLOSE when it ends and FAIL when none shows. */
    fun loadSplashAd(activity: Activity, container: ViewGroup, status: (AdStatus) -> Unit) {
        val adSlot = slot(mSplashId, container.width, container.height, CsjSplashRequestInfo(mSplashId))
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            // Loading alone shows nothing; the ad is shown only after it renders.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {}

            override fun onSplashLoadFail(error: CSJAdError?) {
                JLog.d("splash load fail: ${error?.code} ${error?.msg}")
                status(AdStatus.FAIL)
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                // A render with a null ad counts as a failure, so the caller is not left waiting.
                if (ad == null) return status(AdStatus.FAIL)
                mCsjSplashAd = ad
                // The listener is set before showSplashView so it is in place for the show's own
                // events.
                ad.setSplashAdListener(SplashAdListener(this@AdManager, ad, container, status))
                ad.showSplashView(container)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                status(AdStatus.FAIL)
            }
        }, 3500)
    }

    fun loadFullScreenAd(activity: Activity, listener: (AdStatus) -> Unit) {
        isComplete = false
        val adSlot = slot(mFullScreenId, fallback = CsjFullScreenRequestInfo(mFullScreenId))
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadFullScreenVideoAd(adSlot, FullScreenAdListener(activity, listener, this))
    }

    /** When the ad closes: SUCCESS if its reward arrived, else CLOSE; FAIL when none shows. */
    fun loadRewardVideoAd(activity: Activity, listener: (AdStatus) -> Unit) {
        isComplete = false
        // Every call of listener below goes through runOnUiThread, so the caller always hears back
        // on the UI thread whatever thread the SDK uses.
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot(mRewardId), object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                JLog.d("reward load fail: $code $msg")
                activity.runOnUiThread { listener(AdStatus.FAIL) }
            }

            // Nothing is done on load; the ad is shown only once its video is cached.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {}

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                if (ad == null) return activity.runOnUiThread { listener(AdStatus.FAIL) }
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() = getShowInfo(ad.mediationManager, mRewardId)
                    override fun onRewardArrived(isRewardValid: Boolean) {
                        // An invalid reward leaves isComplete false, so the close reports CLOSE.
                        if (isRewardValid) isComplete = true
                    }

                    override fun onAdClose() {
                        activity.runOnUiThread { listener(if (isComplete) AdStatus.SUCCESS else AdStatus.CLOSE) }
                        // The mediation manager is destroyed once the ad has closed, after the
                        // status has been queued for the UI thread.
                        ad.mediationManager?.destroy()
                    }
                })
                ad.showRewardVideoAd(activity)
            }
        })
    }

    fun loadBannerAd(activity: Activity, width: Int, height: Int, listener: (View) -> Unit) =
        BannerAdLoader(activity, this, width, height, listener).loadAd()

    fun loadFeedAd(activity: Activity, width: Int, height: Int, listener: (View) -> Unit) {
        val adSlot = slot(mFeedId, width, height, CsjFeedRequestInfo(mFeedId))
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(adSlot, FeedAdListener(activity, this, listener))
    }

    fun showFeedAd(activity: Activity, ad: TTFeedAd, res: (View) -> Unit) {
        // The render listener goes in before render() so it receives that render's outcome.
        ad.setExpressRenderListener(FeedExpressRenderListener(ad, res, this))
        ad.render()
    }

    fun getShowInfo(manager: MediationBaseManager?, codeId: String) {
        // Nothing is logged when there is no manager or it has no show eCPM.
        val info = manager?.getShowEcpm() ?: return
        JLog.d("ad show: codeId = $codeId, sdk = ${info.sdkName}, ecpm = ${info.ecpm}")
    }
}

// Stand-in for the Pangle/CSJ ads SDK (com.bytedance.sdk.openadsdk), which is served only from the
// vendor's own repository. It has the members the app calls. By default every load answers no
// fill (the SDK's error callback); a test's own call may set fill = true, and then ads load, show
// a plain placeholder, play for adDurationMs on the main looper, complete (reward) and close.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

object TTAdSdk {
    const val NO_FILL = 20001

    /** Set only by a test: true makes every load fill. */
    var fill = false
    var adDurationMs = 15_000L
    private var ready = false

    /**
     * Here init only sets the ready flag and ignores the config, while the real SDK sets itself up
     * for the config's app id.
     */
    fun init(context: Context, config: TTAdConfig) {
        ready = true
    }

    fun isSdkReady(): Boolean = ready

    fun getAdManager(): TTAdManager = TTAdManager()

    internal val handler = Handler(Looper.getMainLooper())

    internal fun placeholder(context: Context) = TextView(context).apply {
        text = "广告"
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F))
    }
}

class TTAdConfig private constructor(val appId: String) {
    class Builder {
        private var appId = ""
        fun appId(appId: String) = apply { this.appId = appId }
        fun build() = TTAdConfig(appId)
    }
}

class TTAdManager {
    fun createAdNative(activity: Activity): TTAdNative = TTAdNative(activity)
}

class AdSlot private constructor(val codeId: String, val width: Int, val height: Int) {
    class Builder {
        private var codeId = ""
        private var width = 0
        private var height = 0
        fun setCodeId(codeId: String) = apply { this.codeId = codeId }
        fun setImageAcceptedSize(width: Int, height: Int) = apply { this.width = width; this.height = height }
        /**
         * The mediation slot is dropped here, while the real builder keeps it in the request.
         */
        fun setMediationAdSlot(slot: com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot) = this
        fun build() = AdSlot(codeId, width, height)
    }
}

class CSJAdError(val code: Int, val msg: String)

class TTAdNative internal constructor(private val activity: Activity) {
    interface NativeExpressAdListener {
        fun onError(code: Int, msg: String?)
        fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>?)
    }

    interface FeedAdListener {
        fun onError(code: Int, msg: String?)
        fun onFeedAdLoad(list: MutableList<TTFeedAd>?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onFullScreenVideoAdLoad(ttAd: TTFullScreenVideoAd?)
        @Deprecated("Use onFullScreenVideoCached(ad)")
        fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd?)
        fun onRewardVideoCached(ad: TTRewardVideoAd?)
    }

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(ad: CSJSplashAd?)
        fun onSplashLoadFail(error: CSJAdError?)
        fun onSplashRenderSuccess(ad: CSJSplashAd?)
        fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?)
    }

    private fun noFill(error: (Int, String) -> Unit) {
        TTAdSdk.handler.post { error(TTAdSdk.NO_FILL, "no fill") }
    }

    fun loadBannerExpressAd(slot: AdSlot, listener: NativeExpressAdListener) {
        if (!TTAdSdk.fill) return noFill(listener::onError)
        TTAdSdk.handler.post { listener.onNativeExpressAdLoad(listOf(TTNativeExpressAd(TTAdSdk.placeholder(activity)))) }
    }

    fun loadFeedAd(slot: AdSlot, listener: FeedAdListener) {
        if (!TTAdSdk.fill) return noFill(listener::onError)
        TTAdSdk.handler.post { listener.onFeedAdLoad(mutableListOf(TTFeedAd(TTAdSdk.placeholder(activity)))) }
    }

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) {
        if (!TTAdSdk.fill) return noFill(listener::onError)
        val ad = TTFullScreenVideoAd()
        TTAdSdk.handler.post {
            listener.onFullScreenVideoAdLoad(ad)
            listener.onFullScreenVideoCached(ad)
        }
    }

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) {
        if (!TTAdSdk.fill) return noFill(listener::onError)
        val ad = TTRewardVideoAd()
        TTAdSdk.handler.post {
            listener.onRewardVideoAdLoad(ad)
            listener.onRewardVideoCached(ad)
        }
    }

    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeout: Int) {
        if (!TTAdSdk.fill) {
            TTAdSdk.handler.post { listener.onSplashLoadFail(CSJAdError(TTAdSdk.NO_FILL, "no fill")) }
            return
        }
        val ad = CSJSplashAd(TTAdSdk.placeholder(activity))
        TTAdSdk.handler.post {
            listener.onSplashLoadSuccess(ad)
            listener.onSplashRenderSuccess(ad)
        }
    }
}

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onSelected(position: Int, value: String, enforce: Boolean)
        fun onCancel()
        fun onShow()
    }
}

class TTNativeExpressAd internal constructor(val expressAdView: View?) {
    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View?, type: Int)
        fun onAdShow(view: View?, type: Int)
        fun onRenderFail(view: View?, msg: String?, code: Int)
        fun onRenderSuccess(view: View?, width: Float, height: Float)
    }

    val mediationManager: MediationBaseManager? = MediationBaseManager()

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener) {
        TTAdSdk.handler.post { listener.onAdShow(expressAdView, 1) }
    }

    /**
     * This stub has an empty body, so the callback never fires. In the real SDK the callback hears
     * the user's choice in the dislike dialog.
     */
    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback) {}
}

class TTFeedAd internal constructor(val adView: View?) {
    val mediationManager: MediationBaseManager? = MediationBaseManager()
    private var renderListener: com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener? = null

    fun setExpressRenderListener(listener: com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener) {
        renderListener = listener
    }

    fun render() {
        renderListener?.onRenderSuccess(adView, 0f, 0f, true)
        renderListener?.onAdShow()
    }
}

/** A played ad: shown, then after TTAdSdk.adDurationMs completed and closed. */
class TTFullScreenVideoAd internal constructor() {
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }

    val mediationManager: MediationBaseManager? = MediationBaseManager()
    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    fun showFullScreenVideoAd(activity: Activity) {
        listener?.onAdShow()
        TTAdSdk.handler.postDelayed({
            listener?.onVideoComplete()
            listener?.onAdClose()
        }, TTAdSdk.adDurationMs)
    }
}

class TTRewardVideoAd internal constructor() {
    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdClose()
        fun onRewardArrived(isRewardValid: Boolean)
    }

    val mediationManager: MediationBaseManager? = MediationBaseManager()
    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    fun showRewardVideoAd(activity: Activity) {
        listener?.onAdShow()
        TTAdSdk.handler.postDelayed({
            listener?.onRewardArrived(true)
            listener?.onAdClose()
        }, TTAdSdk.adDurationMs)
    }
}

class CSJSplashAd internal constructor(val splashView: View) {
    interface SplashAdListener {
        fun onSplashAdShow(splashAd: CSJSplashAd?)
        fun onSplashAdClose(splashAd: CSJSplashAd?, type: Int)
        fun onSplashAdClick(splashAd: CSJSplashAd?)
    }

    val mediationManager: MediationBaseManager? = MediationBaseManager()
    private var listener: SplashAdListener? = null

    fun setSplashAdListener(listener: SplashAdListener) {
        this.listener = listener
    }

    /** Shows the ad in the container; it closes by itself after TTAdSdk.adDurationMs. */
    fun showSplashView(container: android.view.ViewGroup) {
        container.addView(splashView)
        listener?.onSplashAdShow(this)
        TTAdSdk.handler.postDelayed({ listener?.onSplashAdClose(this, 1) }, TTAdSdk.adDurationMs)
    }
}

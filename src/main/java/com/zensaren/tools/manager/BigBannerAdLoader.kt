/*
 * Loads one banner express ad for AdManager's mBannerId2 slot the same way BannerAdLoader does,
 * but writes its listeners inline. The first ad's view is posted to status on the UI thread.
 * getShowInfo is called with mBannerId2 both when the ad shows and when its dislike dialog shows.
 * Each invocation starts a fresh request and keeps no state.
 */
package com.zensaren.tools.manager

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.ql.recovery.util.JLog

internal class BigBannerAdLoader(
    private val activity: Activity,
    private val adManager: AdManager,
    private val width: Int,
    private val height: Int,
    private val status: (View) -> Unit
) : () -> Unit {
    override fun invoke() {
        loadAd()
    }

    fun loadAd() {
        val mTTAdNative: TTAdNative =
            TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(adManager.mBannerId2)
            .setImageAcceptedSize(
                width,
                height
            )
            .build()
        mTTAdNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            // Errors are only logged, so status never runs on failure.
            override fun onError(code: Int, msg: String?) {
                JLog.d("code = $code, msg = $msg")
            }

            override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>?) {
                if (list.isNullOrEmpty()) {
                    JLog.d("banner load success, but list is null")
                    return
                }

                JLog.d("list size = ${list.size}")
                // Only the first ad is used, and any extra ads in the list are ignored.
                val ad = list[0]
                ad.expressAdView?.let {
                    activity.runOnUiThread {
                        status.invoke(it)
                    }
                }

                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener{
                    override fun onAdClicked(view: View?, type: Int) {
                        JLog.d("onAdClicked")
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        JLog.d("onAdShow")
                        adManager.getShowInfo(ad.mediationManager, adManager.mBannerId2)
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        JLog.d("onRenderFail")
                    }

                    // This only logs, because the view already reached status at load time rather
                    // than after rendering.
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        JLog.d("onRenderSuccess")
                    }
                })
                // list[0] is the same object as ad. onSelected and onCancel are empty, so a
                // dislike choice does not remove the banner here.
                list[0].setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                    override fun onSelected(
                        position: Int,
                        value: String,
                        enforce: Boolean
                    ) {
                    }

                    override fun onCancel() {
                    }

                    override fun onShow() {
                        adManager.getShowInfo(ad.mediationManager, adManager.mBannerId2)
                    }

                })
            }
        })
    }
}

/*
 * Loads one banner express ad for AdManager's mBannerId slot and passes its view to status on the
 * UI thread. Invoking the instance as a () -> Unit calls loadAd, and every call builds a new
 * TTAdNative and request, so no state is kept between calls. After a load, the first ad gets the
 * shared BannerExpressInteractionListener and BannerDislikeCallback, both bound to the same
 * AdManager and ad.
 */
package com.zensaren.tools.manager

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.ql.recovery.util.JLog

internal class BannerAdLoader(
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
            .setCodeId(adManager.mBannerId)
            .setImageAcceptedSize(
                width,
                height
            )
            .build()
        mTTAdNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            // Errors are only logged, and status is not called, so the caller gets no failure
            // signal.
            override fun onError(code: Int, msg: String?) {
                JLog.d("code = $code, msg = $msg")
            }

            override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>?) {
                if (list.isNullOrEmpty()) {
                    JLog.d("banner load success, but list is null")
                    return
                }

                JLog.d("list size = ${list.size}")
                val ad = list[0]
                // A null expressAdView skips status, but the listeners below are still set.
                ad.expressAdView?.let {
                    activity.runOnUiThread {
                        status.invoke(it)
                    }
                }

                ad.setExpressInteractionListener(
                    BannerExpressInteractionListener(
                        adManager,
                        ad
                    )
                )
                ad.setDislikeCallback(activity, BannerDislikeCallback(adManager, ad))
            }
        })
    }
}

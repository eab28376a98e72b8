/*
 * Shows a full-screen video as soon as it is cached and turns its events into AdStatus values for
 * the caller. A load error gives FAIL. Closing gives CLOSE and then destroys the ad's mediation
 * manager. Finishing the video sets adManager.isComplete and gives SUCCESS.
 */
package com.zensaren.tools.manager

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.zensaren.tools.constant.AdStatus

class FullScreenAdListener(
    private val activity: Activity,
    private val status: (AdStatus) -> Unit,
    private val adManager: AdManager
) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, msg: String?) {
        activity.runOnUiThread {
            status.invoke(AdStatus.FAIL)
        }
    }

    /**
     * The loaded ad is ignored here, and showing waits for the cached callback below.
     */
    override fun onFullScreenVideoAdLoad(ttAd: TTFullScreenVideoAd?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onFullScreenVideoCached() {
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        ad?.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                adManager.getShowInfo(ad.mediationManager, adManager.mFullScreenId)
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdClose() {
                activity.runOnUiThread {
                    status.invoke(AdStatus.CLOSE)
                }
                ad.mediationManager?.destroy()
            }

            override fun onVideoComplete() {
                adManager.isComplete = true
                // Unlike the FAIL and CLOSE calls, this one is not posted to the UI thread, so it
                // runs on whichever thread delivers the callback.
                status.invoke(AdStatus.SUCCESS)
            }

            override fun onSkippedVideo() {
            }
        })
        // If ad is null, nothing is shown and status is never called.
        ad?.showFullScreenVideoAd(activity)
    }
}

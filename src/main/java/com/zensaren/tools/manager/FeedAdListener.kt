/*
 * Receives feed ad load results. On the UI thread it stores the first ad in AdManager.mTTFeedAd
 * and asks AdManager.showFeedAd to display it, passing res along. Errors are only logged and an
 * empty or null list is dropped, so res is never called in those cases.
 */
package com.zensaren.tools.manager

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.ql.recovery.util.JLog

class FeedAdListener(
    private val activity: Activity,
    private val adManager: AdManager,
    private val res: (View) -> Unit,
): TTAdNative.FeedAdListener {
    override fun onError(code: Int, msg: String?) {
        JLog.d("onFeedAdLoad: code = $code, msg = $msg")
    }

    override fun onFeedAdLoad(list: MutableList<TTFeedAd>?) {
        JLog.d("onFeedAdLoad: list size = ${list?.size}")
        activity.runOnUiThread {
            if (list.isNullOrEmpty()) {
                return@runOnUiThread
            }
            val ttFeedAd = list.get(0)
            adManager.mTTFeedAd = ttFeedAd
            adManager.showFeedAd(activity, ttFeedAd, res)
        }
    }
}

/*
 * Handles reward ad status callbacks, acting only when built with unlock set; any other status, or
 * unlock false, does nothing.
 */
package com.zensaren.tools.ui.activity

import com.zensaren.tools.constant.AdStatus

internal class RewardAdStatusListener(
    private val unlock: Boolean,
    private val activity: MainActivity,
) : (AdStatus) -> Unit {
    override fun invoke(status: AdStatus) {
        when (status) {
            // On success, calls addAdProgress, then loads another reward ad with true.
            AdStatus.SUCCESS -> if (unlock) {
                activity.viewModel.addAdProgress()
                activity.loadRewardAd(true)
            }

            // On close, reloads with true but adds no progress.
            AdStatus.CLOSE -> if (unlock) {
                activity.loadRewardAd(true)
            }

            else -> {}
        }
    }
}

/*
 * Decline callback: same steps as the accept action, hiding the notice and blur, but calls
 * loadRewardAd with false.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.runtime.MutableState

internal class NoticeDeclineAction(
    private val activity: MainActivity,
    private val showNotice: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showNotice.value = false
        activity.setShowBlur(false)
        activity.loadRewardAd(false)
    }
}

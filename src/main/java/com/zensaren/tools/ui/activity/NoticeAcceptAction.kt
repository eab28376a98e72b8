/*
 * Accept callback: hides the notice and the activity blur, then calls loadRewardAd with true as
 * its flag.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.runtime.MutableState

internal class NoticeAcceptAction(
    private val activity: MainActivity,
    private val showNotice: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showNotice.value = false
        activity.setShowBlur(false)
        activity.loadRewardAd(true)
    }
}

/*
 * Resets ad progress in the view model, waits 600 ms, then shows the notice and turns on the
 * activity blur.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class NoticeDelayAction(
    private val activity: MainActivity,
    private val showNotice: MutableState<Boolean>,
) {
    suspend fun run(scope: CoroutineScope) {
        activity.viewModel.initAdProgress()
        delay(600)
        showNotice.value = true
        activity.setShowBlur(true)
    }
}

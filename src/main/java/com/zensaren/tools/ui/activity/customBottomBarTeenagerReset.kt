/*
 * In teenager mode, forces the selection back to tab 0 and reports 0; otherwise nothing changes.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.runtime.MutableIntState

internal suspend fun customBottomBarTeenagerReset(
    teenagerMode: Boolean,
    onItemSelected: (Int) -> Unit,
    selectedIndex: MutableIntState
) {
    if (teenagerMode) {
        selectedIndex.intValue = 0
        onItemSelected(0)
    }
}

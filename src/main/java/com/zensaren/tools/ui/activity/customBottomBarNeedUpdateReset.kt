/*
 * Clears the needUpdate flag when it is set; a false flag stays as it is.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.runtime.MutableState

internal suspend fun customBottomBarNeedUpdateReset(
    needUpdate: MutableState<Boolean>
) {
    if (needUpdate.value) {
        needUpdate.value = false
    }
}

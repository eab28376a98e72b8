/*
 * For a positive userId, turns off the activity's blur and hides the login; zero or negative ids
 * change nothing.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.runtime.MutableState

internal suspend fun customBottomBarLoginReset(
    userId: Int,
    activity: MainActivity,
    showLogin: MutableState<Boolean>
) {
    if (userId > 0) {
        activity.setShowBlur(false)
        showLogin.value = false
    }
}

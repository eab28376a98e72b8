/*
 * Builds the tab-change callback: it stores the new index, then navigates single-top to Home for 0
 * or Mine for 1, calling activity.loadFullScreenAd() inside the options builder; other indices
 * only update the state.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController

/**
 * 底部导航栏切换选项卡
 *
 * @param navController NavChart控制器
 * @param selectedIndex 被选择选项卡序号
 * @return 替换选项卡
 */
internal fun mainScreenTabSelector(
    navController: NavHostController,
    selectedIndex: MutableIntState,
    activity: MainActivity
) = fun(index: Int) {
    // Reselecting the current tab does nothing.
    if (selectedIndex.intValue == index) return
    selectedIndex.intValue = index
    when (index) {
        0 -> {
            navController.navigate(Screen.Home.route) {
                launchSingleTop = true
                activity.loadFullScreenAd()
            }
        }

        1 -> {
            navController.navigate(Screen.Mine.route) {
                launchSingleTop = true
                activity.loadFullScreenAd()
            }
        }
    }
}

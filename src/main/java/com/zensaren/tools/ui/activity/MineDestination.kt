package com.zensaren.tools.ui.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zensaren.tools.ui.model.MainViewModel
import com.zensaren.tools.ui.screen.MinePage

/**
 * 我的页内容呈现
 *
 * @param viewModel 主页活动关联MainViewModel
 * @param backStackEntry 堆栈
 */
@Composable
internal fun AnimatedContentScope.MineDestination(
    activity:MainActivity,
    viewModel: MainViewModel,
    backStackEntry: NavBackStackEntry) = MinePage(
    activity = activity,
    viewModel = viewModel)

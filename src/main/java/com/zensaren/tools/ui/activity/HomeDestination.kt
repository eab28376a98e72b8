package com.zensaren.tools.ui.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zensaren.tools.ui.model.MainViewModel
import com.zensaren.tools.ui.screen.HomePage

/**
 * 首页内容呈现
 *
 * @param viewModel 主页活动关联MainViewModel
 * @param backStackEntry 堆栈
 */
@Composable
internal fun AnimatedContentScope.HomeDestination(
    activity: MainActivity,
    innerPadding: PaddingValues,
    viewModel: MainViewModel,
    backStackEntry: NavBackStackEntry
) = HomePage(
        activity = activity,
        innerPadding = innerPadding,
        viewModel = viewModel
    )

/*
 * Exit-transition factory that ignores its scope and always returns ExitTransition.None, so
 * leaving destinations disappear without animation.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/**
 * NavChart退出切换效果为None
 */
internal object NavHostExitNone:(AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition{

    override fun invoke(navHostScope: AnimatedContentTransitionScope<NavBackStackEntry>) =
        ExitTransition.None

}

/*
 * Enter-transition factory that ignores its scope and always returns EnterTransition.None, so
 * destinations appear without animation.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

/**
 * NavChart进入切换效果为None
 */
internal object NavHostEnterNone : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(navHostScope: AnimatedContentTransitionScope<NavBackStackEntry>) =
        EnterTransition.None
}

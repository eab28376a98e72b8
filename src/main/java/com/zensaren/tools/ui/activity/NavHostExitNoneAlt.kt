/*
 * Same as NavHostExitNone: returns ExitTransition.None for any navigation scope, so outgoing
 * destinations vanish without animation.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

internal object NavHostExitNoneAlt:(AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition{

    override fun invoke(navHostScope: AnimatedContentTransitionScope<NavBackStackEntry>) =
        ExitTransition.None

}

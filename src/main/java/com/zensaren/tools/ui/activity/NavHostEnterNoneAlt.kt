/*
 * Same as NavHostEnterNone: returns EnterTransition.None for any navigation scope, so incoming
 * destinations show without animation.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

internal object NavHostEnterNoneAlt: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition{

    override fun invoke(navHostScope: AnimatedContentTransitionScope<NavBackStackEntry>) =
        EnterTransition.None

}

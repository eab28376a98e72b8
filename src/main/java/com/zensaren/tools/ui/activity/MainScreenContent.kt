/*
 * Builds the app's navigation graph as a callable composable: invoking it with the scaffold's
 * inner padding creates a NavHost that starts at the Home route and maps Home and Mine to their
 * destinations, which share the activity and view model given at construction.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.zensaren.tools.ui.model.MainViewModel

internal class MainScreenContent(
    private val navController: NavHostController,
    private val activity: MainActivity,
    private val viewModel: MainViewModel,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        NavHost(
            navController = navController,
            startDestination = Screen.Home.route,
            enterTransition = NavHostEnterNone,
            exitTransition = NavHostExitNone,
            popEnterTransition = NavHostEnterNoneAlt,
            popExitTransition = NavHostExitNoneAlt,
            sizeTransform = null,
        ) {
            composable(Screen.Home.route) {
                // Only Home receives the inner padding; the current back stack entry is passed on
                // as it.
                HomeDestination(activity, innerPadding, viewModel, it)
            }
            composable(Screen.Mine.route) {
                MineDestination(activity, viewModel, it)
            }
        }
    }
}

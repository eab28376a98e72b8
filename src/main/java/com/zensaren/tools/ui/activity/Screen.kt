package com.zensaren.tools.ui.activity

/** The main screen's tabs as navigation routes. */
sealed class Screen(val route: String) {
    object Home : Screen("home")
    object Mine : Screen("mine")
}

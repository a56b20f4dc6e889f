package com.sytetor.mobile.jwotictactoe.ui.navigation

/**
 * Navigation route definitions.
 * Each screen has a unique route string identifier.
 */
sealed class Screen(val route: String) {
    /** Splash screen route */
    data object Splash : Screen("splash")

    /** Main game screen route */
    data object Game : Screen("game")

    /** Settings screen route */
    data object Settings : Screen("settings")

    /** About screen route */
    data object About : Screen("about")
}

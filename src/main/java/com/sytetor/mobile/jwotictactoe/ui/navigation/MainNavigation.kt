/*
 * Hosts the app's screen graph inside the app theme and keeps the user's theme choice as Compose
 * state. On first composition it reads the saved theme name through DataStoreHelper, and the
 * System setting applies until that read finishes. The Settings screen changes the same state
 * through a callback. That state feeds isDarkTheme and the dynamic-color flag. Navigation starts
 * at Splash, which replaces itself with Game; Game opens Settings and About, and both return by
 * navigating up.
 */
package com.sytetor.mobile.jwotictactoe.ui.navigation

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.sytetor.mobile.jwotictactoe.settings
import com.sytetor.mobile.jwotictactoe.datastore.DataStoreHelper
import com.sytetor.mobile.jwotictactoe.ui.screens.AboutScreen
import com.sytetor.mobile.jwotictactoe.ui.screens.GameScreen
import com.sytetor.mobile.jwotictactoe.ui.screens.SettingsScreen
import com.sytetor.mobile.jwotictactoe.ui.screens.SplashScreen
import com.sytetor.mobile.jwotictactoe.ui.settings.ThemeSetting
import com.sytetor.mobile.jwotictactoe.ui.theme.JWOTicTacToeTheme
import com.sytetor.mobile.jwotictactoe.util.Constants.DataStoreKeys
import com.sytetor.mobile.jwotictactoe.util.SoundManager

/**
 * Main navigation setup for the app.
 * Manages navigation between screens using Jetpack Navigation Compose.
 * Handles dynamic theme changes based on user settings.
 */
@Composable
fun MainNavigation(
    soundManager: SoundManager,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    // Theme chosen by the user; starts with the system setting
    var currentTheme by remember { mutableStateOf(ThemeSetting.System) }

    // DataStoreHelper backed by the app settings
    val dataStoreHelper = DataStoreHelper(context.settings)

    // Load the saved theme once
    LaunchedEffect(Unit) {
        // Runs once, when MainNavigation enters composition; later recompositions do not reread
        // the stored theme.
        val savedTheme = dataStoreHelper.getString(DataStoreKeys.THEME)
        // A missing value falls back to System, but valueOf throws IllegalArgumentException for a
        // stored string that matches no ThemeSetting constant name.
        currentTheme = ThemeSetting.valueOf(savedTheme ?: ThemeSetting.System.name)
    }

    // Determine actual theme state
    val darkTheme = isDarkTheme(currentTheme, isSystemInDarkTheme())

    // Dynamic color is requested only while the user follows the system; an explicit Light or Dark
    // turns it off.
    val isDynamicColor = currentTheme == ThemeSetting.System

    JWOTicTacToeTheme(
        isDynamicColor = isDynamicColor,
        isDarkTheme = darkTheme
    ) {
        // The controller is created inside the theme content, so it is remembered there and
        // survives theme changes that recompose this block.
        val navController = rememberNavController()
        NavHost(
            navController = navController,
            startDestination = Screen.Splash.route,
            modifier = modifier.fillMaxSize()
        ) {
            // Splash Screen
            composable(Screen.Splash.route) {
                // Keyed on navController so the same lambda instance is kept across
                // recompositions.
                val onTimeout = remember(navController) {
                    {
                        // The back stack goes from [splash] to [game], so back from Game leaves
                        // the graph.
                        navController.navigate(Screen.Game.route) {
                            // Remove splash from back stack so user can't go back to it
                            popUpTo(Screen.Splash.route) { inclusive = true }
                        }
                    }
                }
                SplashScreen(
                    onSplashFinished = onTimeout,
                    soundManager = soundManager
                )
            }

            // Game Screen (main screen)
            composable(Screen.Game.route) {
                val onNavigateToSettings = remember(navController) {
                    { navController.navigate(Screen.Settings.route) }
                }
                val onNavigateToAbout = remember(navController) {
                    { navController.navigate(Screen.About.route) }
                }
                GameScreen(
                    onNavigateToSettings = onNavigateToSettings,
                    onNavigateToAbout = onNavigateToAbout
                )
            }

            // Settings Screen
            composable(Screen.Settings.route) {
                // Writing currentTheme recomposes MainNavigation, so the new theme applies at
                // once; this only changes in-memory state.
                val onThemeChange = remember {
                    { newTheme: ThemeSetting -> currentTheme = newTheme }
                }
                // Pops the Settings entry and returns to the screen that opened it.
                val onBack = remember<() -> Unit>(navController) {
                    { navController.navigateUp() }
                }
                SettingsScreen(
                    onThemeChanged = onThemeChange,
                    onBackClick = onBack
                )
            }

            // About Screen
            composable(Screen.About.route) {
                val onBack = remember<() -> Unit>(navController) {
                    { navController.navigateUp() }
                }
                // Uses the same back behaviour as Settings, so returning from About lands on Game.
                AboutScreen(onBackClick = onBack)
            }
        }
    }
}

/**
 * Maps the user's choice and the device mode to a dark flag; for example, System on a device in
 * dark mode gives true.
 */
private fun isDarkTheme(themeSetting: ThemeSetting, isSystemInDarkTheme: Boolean): Boolean =
    when (themeSetting) {
        ThemeSetting.Light -> false
        ThemeSetting.Dark -> true
        ThemeSetting.System -> isSystemInDarkTheme
    }

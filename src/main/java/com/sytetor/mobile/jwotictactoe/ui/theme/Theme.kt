/*
 * Builds the app's Material 3 theme from the gray palette. A fixed light and a fixed dark scheme
 * exist, and JWOTicTacToeTheme picks between them. When dynamic color is requested on Android 12
 * or later, it picks wallpaper-derived schemes instead, with their secondary roles replaced from
 * the matching fixed scheme. Outside previews it also applies edge-to-edge system bar styling
 * before handing the chosen scheme to MaterialTheme.
 */
package com.sytetor.mobile.jwotictactoe.ui.theme

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.LocalActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext

/**
 * Every role comes from the gray palette. Background, surface and surfaceVariant all use SoftGray,
 * so those layers share one color.
 */
private val lightColors = lightColorScheme(
    primary = BlackGray,
    onPrimary = White,
    primaryContainer = GrayLight,
    onPrimaryContainer = Black,
    inversePrimary = LightGray,

    secondary = SlateGray,
    onSecondary = White,
    secondaryContainer = LightGray,
    onSecondaryContainer = DarkGray,

    tertiary = AshGray,
    onTertiary = White,
    tertiaryContainer = SoftGray,
    onTertiaryContainer = BlackGray,

    background = SoftGray,
    onBackground = BlackGray,
    surface = SoftGray,
    onSurface = Black,
    surfaceVariant = SoftGray,
    onSurfaceVariant = SlateGray,
    surfaceTint = BlackGray,

    inverseSurface = BlackGray,
    inverseOnSurface = GrayBright,

    error = DarkGray,
    onError = White,
    errorContainer = SoftGray,
    onErrorContainer = Black,

    outline = Black,
    outlineVariant = Black
)

/**
 * On-background and on-surface stay Black over the SlateGray background and surfaces, so text
 * remains dark even in the dark scheme.
 */
private val darkColors = darkColorScheme(
    primary = GrayBright,
    onPrimary = Black,
    primaryContainer = SlateGray,
    onPrimaryContainer = GrayBright,
    inversePrimary = SlateGray,

    secondary = AshGray,
    onSecondary = White,
    secondaryContainer = BlackGray,
    onSecondaryContainer = SoftGray,

    tertiary = MediumGray,
    onTertiary = Black,
    tertiaryContainer = DarkGray,
    onTertiaryContainer = BlackGray,

    background = SlateGray,
    onBackground = Black,
    surface = SlateGray,
    onSurface = Black,
    surfaceVariant = SlateGray,
    onSurfaceVariant = Black,
    surfaceTint = White,

    inverseSurface = GrayBright,
    inverseOnSurface = Black,

    error = DarkGray,
    onError = White,
    errorContainer = AshGray,
    onErrorContainer = LightGray,

    outline = Black,
    outlineVariant = Black
)

/**
 * isDynamicColor has no default and must be passed by callers. isDarkTheme follows the system
 * setting unless given.
 */
@Composable
fun JWOTicTacToeTheme(
    isDynamicColor: Boolean,
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    isPreviewing: Boolean = false,
    content: @Composable () -> Unit
) {
    // Branches are checked top to bottom; for example, dynamic color on API 30 in dark mode fails
    // both dynamic checks and yields darkColors.
    val colorScheme = when {
        // VERSION_CODES.S is API 31, the first level where the dynamic scheme functions are
        // available.
        isDynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isDarkTheme ->
            dynamicDarkColorScheme(LocalContext.current).injectBrandColors(darkColors)

        isDynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isDarkTheme ->
            dynamicLightColorScheme(LocalContext.current).injectBrandColors(lightColors)

        isDarkTheme -> darkColors
        else -> lightColors
    }

    if (!isPreviewing) {
        // The safe cast gives null when there is no ComponentActivity, and the ?. call below then
        // skips the bar setup.
        val activity = LocalActivity.current as? ComponentActivity

        // SideEffect runs after each successful composition, so the bar styles are reapplied when
        // isDarkTheme changes.
        SideEffect {
            // Light mode uses AshGray as both scrims of the status bar. The navigation bar always
            // gets the dark style.
            activity?.enableEdgeToEdge(
                statusBarStyle =
                if (isDarkTheme) SystemBarStyle.dark(AshGray.toArgb())
                else SystemBarStyle.light(
                    AshGray.toArgb(),
                    AshGray.toArgb()
                ),
                navigationBarStyle = SystemBarStyle.dark(AshGray.toArgb())
            )
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}

/** Keeps this scheme but takes the secondary color roles from [brandColorScheme]. */
fun ColorScheme.injectBrandColors(brandColorScheme: ColorScheme): ColorScheme {
    // In dark dynamic mode, secondary becomes AshGray, onSecondary White, secondaryContainer
    // BlackGray and onSecondaryContainer SoftGray, while primary, tertiary and surfaces stay
    // wallpaper-derived.
    return this.copy(
        secondary = brandColorScheme.secondary,
        onSecondary = brandColorScheme.onSecondary,
        secondaryContainer = brandColorScheme.secondaryContainer,
        onSecondaryContainer = brandColorScheme.onSecondaryContainer
    )
}

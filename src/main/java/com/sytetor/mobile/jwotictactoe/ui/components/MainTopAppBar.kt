/*
 * Draws a centred top app bar that shows the app name in a custom font, with settings and help
 * icon buttons as its actions. The caller supplies the scroll behaviour and both click callbacks.
 * The bar holds no state and only forwards the clicks.
 */
package com.sytetor.mobile.jwotictactoe.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.twotone.Help
import androidx.compose.material.icons.twotone.Settings
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.ui.components.designsystem.GameIconButton

@Composable
fun MainTopAppBar(
    scrollBehavior: TopAppBarScrollBehavior,
    onSettingsIconClick: () -> Unit,
    onAboutIconClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One line with soft wrapping off means a long name is cut off with an ellipsis instead of
    // wrapping onto a second line.
    val maxLines = 1
    val fontSize = 28.sp

    val appName = stringResource(id = R.string.app_name)

    // Remembered so the FontFamily is built once and kept, rather than recreated on every
    // recomposition.
    val fontFamily = remember {
        FontFamily(Font(R.font.baloo))
    }

    // Passing scrollBehavior lets the bar respond when content tied to the same behaviour scrolls.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = appName,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = fontSize,
                fontFamily = fontFamily,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = maxLines,
            )
        },

        modifier = modifier,

        actions = {
            GameIconButton(
                imageVector = Icons.TwoTone.Settings,
                contentDescription = stringResource(id = R.string.settings),
                onClick = onSettingsIconClick
            )

            GameIconButton(
                imageVector = Icons.AutoMirrored.TwoTone.Help,
                contentDescription = stringResource(id = R.string.about),
                onClick = onAboutIconClick
            )
        },
        scrollBehavior = scrollBehavior
    )
}

package com.sytetor.mobile.jwotictactoe.ui.settings.content

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.DisplaySettings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val displaySettingsIcon: @Composable () -> Unit = @Composable {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(imageVector = Icons.TwoTone.DisplaySettings, contentDescription = null)
}

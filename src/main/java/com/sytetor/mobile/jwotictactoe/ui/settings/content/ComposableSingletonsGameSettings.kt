package com.sytetor.mobile.jwotictactoe.ui.settings.content

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Add
import androidx.compose.material.icons.twotone.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.ui.theme.Black

/**
 * Top-level lambda, so every caller shares one instance. The localized description lets screen
 * readers announce the button's action.
 */
internal val decreaseIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.TwoTone.Remove, contentDescription = stringResource(
            R.string.decrease
        ), tint = Black
    )
}

/**
 * Same shape as decreaseIcon, so both stepper buttons match.
 */
internal val increaseIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.TwoTone.Add, contentDescription = stringResource(
            R.string.increase
        ), tint = Black
    )
}

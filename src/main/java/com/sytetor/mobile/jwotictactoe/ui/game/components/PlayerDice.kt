/*
 * Shows a die-face icon for diceIndex. It is tinted white in dark theme and black otherwise,
 * unless the caller passes a tint.
 */
package com.sytetor.mobile.jwotictactoe.ui.game.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.ui.theme.Black
import com.sytetor.mobile.jwotictactoe.ui.theme.White

@Composable
fun PlayerDice(
    modifier: Modifier = Modifier,
    diceIndex: Int = 1,
    tint: Color = if (isSystemInDarkTheme()) White else Black,
) {
    // Indices 1 through 6 map to their own faces. Any other value, including 0 or a negative
    // number, shows face one.
    val diceRes = when (diceIndex) {
        1 -> R.drawable.dice_1
        2 -> R.drawable.dice_2
        3 -> R.drawable.dice_3
        4 -> R.drawable.dice_4
        5 -> R.drawable.dice_5
        6 -> R.drawable.dice_6
        else -> R.drawable.dice_1
    }

    // The content description is always the player-turn string, whichever face is drawn.
    Icon(
        painter = painterResource(diceRes),
        contentDescription = stringResource(R.string.player_turn),
        modifier = modifier,
        tint = tint
    )

}

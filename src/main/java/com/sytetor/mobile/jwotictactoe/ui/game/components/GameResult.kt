/*
 * Shows the game outcome as one centered row of white semibold text. An optional label comes
 * first, shown only when the font scale allows it. After it comes a result string chosen from the
 * draw flag and the winner name.
 */
package com.sytetor.mobile.jwotictactoe.ui.game.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.ui.theme.White
import com.sytetor.mobile.jwotictactoe.util.Utility

@Composable
fun GameResult(winnerName: String?, isGameDrew: Boolean, modifier: Modifier = Modifier) {
    // spacedBy with CenterHorizontally puts 4dp between the label and the result and centers them
    // together; when the label is hidden, the result alone is centered.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is only shown when the system font scale leaves room for it
        if (Utility.isFontScaleNormal()) {
            Text(
                text = stringResource(R.string.game_result),
                color = White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // A draw is checked first, so isGameDrew true wins even if winnerName is set; null winner
        // without a draw falls through to the undefined string.
        val resultText = when {
            isGameDrew -> stringResource(R.string.game_is_drew)
            // winnerName fills the format argument of x_is_winner.
            winnerName != null -> stringResource(R.string.x_is_winner, winnerName)
            else -> stringResource(R.string.undefined)
        }

        // One line with ellipsis means a long winner name is cut off instead of wrapping the row.
        Text(
            text = resultText,
            color = White,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/*
 * Shows a draw count inside an outlined card, with a one-line label from string resources above
 * the number, both centred and tinted with the theme's onSurfaceVariant colour. The caller's
 * modifier sizes the card, and the inner column fills whatever space that gives.
 */
package com.sytetor.mobile.jwotictactoe.ui.game.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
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

@Composable
fun DrawCard(
    drawScore: Int,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the card, not the column, so the caller controls the card's
    // size and placement.
    OutlinedCard(
        modifier = modifier,
    ) {
        // fillMaxHeight together with Arrangement.Center centres both texts vertically in whatever
        // height the card receives.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label is capped at one line and ellipsized, so a long translation cannot push
            // the score out of a narrow card.
            Text(
                text = stringResource(R.string.draws),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The score has no line limit and comes straight from toString, so a value such as -3
            // shows as "-3".
            Text(
                text = drawScore.toString(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )
        }
    }
}

/*
 * Draws one row that holds the first player's card, a card for the draw count and the second
 * player's card, and passes each card its score from the caller. The row height is set to
 * IntrinsicSize.Min, so the draw card's fillMaxHeight stretches it to match the tallest player
 * card. A player card is highlighted only when that player equals currentPlayer.
 */
package com.sytetor.mobile.jwotictactoe.ui.game.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sytetor.mobile.jwotictactoe.domain.model.FirstPlayer
import com.sytetor.mobile.jwotictactoe.domain.model.Player
import com.sytetor.mobile.jwotictactoe.util.Constants

@Composable
fun PlayerCards(
    first: FirstPlayer,
    players: List<Player>,
    currentPlayer: Player?,
    player1Score: Int,
    player2Score: Int,
    drawScore: Int,
    modifier: Modifier = Modifier
) {
    // players must hold at least two entries, or indexing throws IndexOutOfBoundsException. Any
    // entries after the second are ignored.
    val p1 = players[0]
    val p2 = players[1]
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A player without a shape falls back to X. When currentPlayer is null, neither card is
        // marked current.
        PlayerCard(
            modifier = Modifier
                .weight(1f),
            player = p1,
            playerShape = p1.shape ?: Constants.Shapes.X_SHAPE,
            first = first,
            score = player1Score,
            isCurrentPlayer = p1 == currentPlayer
        )

        // The weights split the width left after the two 8.dp gaps in the ratio 1 : 0.7 : 1. For
        // example, 270dp of free width gives 100, 70 and 100.
        DrawCard(
            drawScore = drawScore,
            modifier = Modifier
                .weight(0.7f)
                .fillMaxHeight()
        )

        // The second player falls back to the ring shape.
        PlayerCard(
            modifier = Modifier
                .weight(1f),
            player = p2,
            playerShape = p2.shape ?: Constants.Shapes.RING_SHAPE,
            first = first,
            score = player2Score,
            isCurrentPlayer = p2 == currentPlayer
        )
    }
}

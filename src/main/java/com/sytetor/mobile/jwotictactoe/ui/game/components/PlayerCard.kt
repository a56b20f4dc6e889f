/*
 * Shows one player's summary as an outlined card, with a column holding an animated dice face and
 * the player's shape icon, followed by the name and score in a row. The whole card's alpha depends
 * only on isCurrentPlayer: 1 for the player whose turn it is, 0.45 otherwise. The shape key string
 * is converted once with toShape and remembered. A null conversion result simply omits the icon.
 * The dice animates whenever player.diceIndex changes.
 */
package com.sytetor.mobile.jwotictactoe.ui.game.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.domain.model.FirstPlayer
import com.sytetor.mobile.jwotictactoe.domain.model.Player
import com.sytetor.mobile.jwotictactoe.util.Constants

/**
 * Card summarizing a player's name, shape, and score with alpha change applied
 * to indicate whose turn is up.
 *
 * @param modifier          Optional modifier
 * @param player            Current player
 * @param playerShape       Shape key, e.g. "xShape"
 * @param first             Who goes first
 * @param score             Player score
 * @param isCurrentPlayer   False for less alpha (dimmed)
 */
@Composable
fun PlayerCard(
    modifier: Modifier = Modifier,
    player: Player,
    playerShape: String,
    first: FirstPlayer,
    score: Int,
    isCurrentPlayer: Boolean = true
) {
    // Used to dim the card if not his turn
    val alpha = remember(isCurrentPlayer) { if (isCurrentPlayer) 1f else 0.45f }
    // The conversion is remembered under playerShape as its key, so toShape runs again only when
    // the key string changes, not on every recomposition. A null result means the shape icon below
    // is skipped.
    val shape = remember(playerShape) { playerShape.toShape() }
    // Alpha is applied to the card's modifier, so the dimming covers the border, dice, icon, name
    // and score together.
    OutlinedCard(
        modifier = modifier.alpha(alpha),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f))
    ) {
        // Only the name Text gets weight(1f), so it takes whatever width remains. A long name is
        // ellipsized instead of pushing the score off the card.
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Stacks the dice above the shape icon, both centered horizontally with a 4dp gap.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A change in diceIndex slides the new face in from below, since the offset equals
                // its full height, while the old face slides upward out by its negative height.
                // Both fade during the swap.
                AnimatedContent(
                    targetState = player.diceIndex,
                    transitionSpec = {
                        (slideInVertically { it } + fadeIn())
                            .togetherWith(slideOutVertically { -it } + fadeOut())
                    },
                    label = stringResource(id = R.string.dice_animation)
                ) { targetCount ->
                    PlayerDice(
                        modifier = Modifier.size(16.dp),
                        diceIndex = targetCount
                    )
                }

                // The icon block is skipped entirely when toShape returned null.
                shape?.let { icon ->
                    val iconColor =
                        if (playerShape == Constants.Shapes.X_SHAPE) {
                            // The X shape uses the full onSurfaceVariant color.
                            MaterialTheme.colorScheme.onSurfaceVariant
                        } else {
                            // Every other shape key gets the same color at 0.8 alpha, making it
                            // slightly lighter than X.
                            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f)
                        }
                    // A no-op onClick is passed, so the shape here only displays and reacts to
                    // nothing.
                    ClickableShape(
                        shape = icon,
                        color = iconColor,
                        onClick = {},
                        size = 18.dp
                    )
                }
            }

            // Player name
            Text(
                modifier = Modifier.weight(1f),
                softWrap = false,
                maxLines = 2,
                text = player.name,
                fontSize = 13.sp,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                overflow = TextOverflow.Ellipsis
            )

            // Score
            Text(
                modifier = Modifier.padding(end = 2.dp),
                text = score.toString(),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )
        }
    }
}

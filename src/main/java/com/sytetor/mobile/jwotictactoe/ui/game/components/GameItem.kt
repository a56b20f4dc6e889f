/*
 * Draws one board cell as a rounded, tappable square, and shows a centered mark in the given shape
 * and color at half the cell's size while the cell has an owner. The caller decides whether the
 * cell is clickable and owned, and the cell only reports taps through onClick.
 */
package com.sytetor.mobile.jwotictactoe.ui.game.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun GameItem(
    shape: Shape,
    clickable: Boolean,
    size: Dp,
    hasOwner: Boolean,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before background so the fill follows the rounded corners; with clickable
    // false the cell is still drawn but onClick never fires.
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor)
            .clickable(enabled = clickable, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The owner's mark scales in and out when the cell gets or loses an owner
        AnimatedVisibility(
            visible = hasOwner,
            enter = scaleIn(animationSpec = tween(150)),
            exit = scaleOut(animationSpec = tween(150)),
        ) {
            // The mark is half the cell's size, so a 64.dp cell gets a 32.dp mark, and it is
            // clipped to the given shape before it is filled with contentColor.
            Box(
                modifier = Modifier
                    .size(size / 2f)
                    .clip(shape)
                    .background(contentColor)
            )
        }
    }
}

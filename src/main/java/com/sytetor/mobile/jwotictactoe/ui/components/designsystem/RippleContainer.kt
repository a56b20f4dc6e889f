/*
 * Centres whatever content it is given inside a single box.
 */
package com.sytetor.mobile.jwotictactoe.ui.components.designsystem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** Makes its content one tap target whose ripple follows rounded corners. */
@Composable
fun RippleContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The clip comes before clickable, so the ripple that clickable draws is cut to the 12 dp
    // corners; with the order swapped, the ripple would fill the plain rectangle.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

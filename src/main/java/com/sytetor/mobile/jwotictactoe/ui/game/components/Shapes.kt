package com.sytetor.mobile.jwotictactoe.ui.game.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color

import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sytetor.mobile.jwotictactoe.ui.theme.AshGray
import com.sytetor.mobile.jwotictactoe.ui.theme.Black
import com.sytetor.mobile.jwotictactoe.ui.theme.Transparent
import com.sytetor.mobile.jwotictactoe.ui.theme.White
import com.sytetor.mobile.jwotictactoe.util.Constants

/** Two crossing bars, each a fifth of the side thick. */
val xShape: Shape = GenericShape { size, _ ->
    val w = size.width
    val h = size.height
    val d = 0.15f
    moveTo(d * w, 0f)
    lineTo(0.5f * w, (0.5f - d) * h)
    lineTo((1 - d) * w, 0f)
    lineTo(w, d * h)
    lineTo((0.5f + d) * w, 0.5f * h)
    lineTo(w, (1 - d) * h)
    lineTo((1 - d) * w, h)
    lineTo(0.5f * w, (0.5f + d) * h)
    lineTo(d * w, h)
    lineTo(0f, (1 - d) * h)
    lineTo((0.5f - d) * w, 0.5f * h)
    lineTo(0f, d * h)
    close()
}

/** A circle with its middle cut out: the outer oval minus an inner one of 60 % the size. */
val ringShape: Shape = GenericShape { size, _ ->
    fillType = PathFillType.EvenOdd
    addOval(Rect(0f, 0f, size.width, size.height))
    addOval(Rect(size.width * 0.2f, size.height * 0.2f, size.width * 0.8f, size.height * 0.8f))
}

val circleShape: Shape = CircleShape

val rectangleShape: Shape = RectangleShape

/** The shape saved under this name, or null for a name that is none of Constants.Shapes. */
fun String.toShape(): Shape? = when (this) {
    Constants.Shapes.X_SHAPE -> xShape
    Constants.Shapes.RING_SHAPE -> ringShape
    Constants.Shapes.CIRCLE_SHAPE -> circleShape
    Constants.Shapes.RECTANGLE_SHAPE -> rectangleShape
    else -> null
}

/** The name a shape is saved under, or null for a shape that is not one of the four. */
fun Shape.toName(): String? = when (this) {
    xShape -> Constants.Shapes.X_SHAPE
    ringShape -> Constants.Shapes.RING_SHAPE
    circleShape -> Constants.Shapes.CIRCLE_SHAPE
    rectangleShape -> Constants.Shapes.RECTANGLE_SHAPE
    else -> null
}

fun getShapes(): List<Shape> = listOf(xShape, ringShape, circleShape, rectangleShape)

/** A mark of the given shape and colour; its name is its description for accessibility. */
@Composable
fun ClickableShape(
    shape: Shape,
    color: Color,
    onClick: () -> Unit,
    size: Dp,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(size)
            .semantics { shape.toName()?.let { contentDescription = it } }
            .clip(shape)
            .background(color)
            .clickable(onClick = onClick)
    )
}

/**
 * The row of shapes to pick from; the current one is drawn in black inside a white frame, the
 * others in gray.
 */
@Composable
fun ClickableShapes(
    shapes: List<Shape>,
    currentShape: Shape?,
    description: @Composable () -> Unit,
    onShapeClick: (Shape) -> Unit
) {
    Column(modifier = Modifier.padding(top = 8.dp)) {
        description()
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            shapes.forEach { shape ->
                val isCurrent = shape == currentShape
                Box(
                    modifier = Modifier
                        .semantics { selected = isCurrent }
                        .border(2.dp, if (isCurrent) White else Transparent, RoundedCornerShape(8.dp))
                        .padding(6.dp)
                ) {
                    ClickableShape(
                        shape = shape,
                        color = if (isCurrent) Black else AshGray,
                        onClick = { onShapeClick(shape) },
                        size = 32.dp
                    )
                }
            }
        }
    }
}

/*
 * Draws a square tic-tac-toe board as a non-scrolling grid with gameSize columns, sized from the
 * screen. The nested cell rows are flattened into one item list, and each cell is drawn by
 * GameItem using a shape from shapeProvider. Winning cells get swapped colors, and a tap sends the
 * cell to onItemClick.
 */
package com.sytetor.mobile.jwotictactoe.ui.game.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.sytetor.mobile.jwotictactoe.domain.model.GameCell
import com.sytetor.mobile.jwotictactoe.domain.model.Player
import com.sytetor.mobile.jwotictactoe.domain.model.PlayerType
import com.sytetor.mobile.jwotictactoe.ui.theme.AshGray
import com.sytetor.mobile.jwotictactoe.ui.theme.Black
import com.sytetor.mobile.jwotictactoe.ui.theme.LightGray
import com.sytetor.mobile.jwotictactoe.ui.theme.MutedGray

/**
 * gameSize is used as the GridCells.Fixed column count and as the divisor for cell size, so it
 * must be positive.
 */
@Composable
fun GameBoard(
    gameSize: Int,
    gameCells: List<List<GameCell>>,
    winnerCells: List<GameCell>,
    isGameFinished: Boolean,
    currentPlayerType: PlayerType?,
    shapeProvider: (Player?) -> Shape,
    onItemClick: (GameCell) -> Unit,
    modifier: Modifier = Modifier
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val spacing = 8.dp

    // Board follows the screen height in landscape and the screen width in portrait
    val boardSize = remember(screenWidth, screenHeight, isLandscape) {
        // Fixed margins are taken off the screen side the board follows: 100dp in landscape, 48dp
        // in portrait.
        if (isLandscape) screenHeight - 100.dp else screenWidth - 48.dp
    }

    // The gaps are taken out before dividing, so cells and gaps fill the board exactly. For
    // example, a 312dp board with gameSize 3 gives (312 - 2*8) / 3 ≈ 98.7dp per cell.
    val boxSize = remember(boardSize, gameSize) {
        (boardSize - (gameSize - 1) * spacing) / gameSize
    }

    // Row-by-row flattening matches the grid's left-to-right fill, so each cell lands in its own
    // row and column.
    val flatCells = remember(gameCells) { gameCells.flatten() }

    LazyVerticalGrid(
        columns = GridCells.Fixed(gameSize),
        modifier = modifier.size(boardSize),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        userScrollEnabled = false
    ) {
        items(flatCells) { cell ->
            val isWinner = winnerCells.contains(cell)
            val backgroundColor = if (isWinner) AshGray else MutedGray
            val contentColor = if (isWinner) LightGray else Black

            // A cell takes taps only while the game is running, on a Human turn, and while the
            // cell has no owner.
            val isClickable = !isGameFinished &&
                    currentPlayerType == PlayerType.Human &&
                    cell.owner == null

            Box(
                modifier = Modifier.clip(RoundedCornerShape(14.dp)),
            ) {
                val shape = shapeProvider(cell.owner)
                GameItem(
                    shape = shape,
                    clickable = isClickable,
                    size = boxSize,
                    hasOwner = cell.owner != null,
                    backgroundColor = backgroundColor,
                    contentColor = contentColor,
                    onClick = { onItemClick(cell) }
                )
            }
        }
    }
}

package com.sytetor.mobile.jwotictactoe.util

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalDensity
import com.sytetor.mobile.jwotictactoe.domain.model.GameCell

object Utility {

    /**
     * Columns become rows: row i of the result holds the i-th cell of every row, so a row scan
     * over the result checks the columns of the board.
     */
    fun List<List<GameCell>>.rotated(): List<List<GameCell>> =
        indices.map { column -> map { row -> row[column] } }

    /**
     * The top-left to bottom-right diagonal first, then the top-right to bottom-left one.
     */
    fun List<List<GameCell>>.diagonals(): Pair<List<GameCell>, List<GameCell>> =
        Pair(indices.map { i -> this[i][i] }, indices.map { i -> this[i][lastIndex - i] })

    /**
     * False once the user has enlarged the system font, so callers can drop optional labels.
     */
    @Composable
    fun isFontScaleNormal(): Boolean = LocalDensity.current.fontScale <= 1f

    /**
     * Holds the activity in the given orientation while the caller is on screen and gives the
     * previous one back when it leaves.
     */
    @Composable
    fun LockScreenOrientation(orientation: Int) {
        val activity = LocalActivity.current ?: return
        DisposableEffect(orientation) {
            val originalOrientation = activity.requestedOrientation
            activity.requestedOrientation = orientation
            onDispose {
                activity.requestedOrientation = originalOrientation
            }
        }
    }
}

/*
 * Declares what a tic-tac-toe rule set provides: finding a winner and their cells, detecting a
 * draw, and exposing the bot opponent.
 */
package com.sytetor.mobile.jwotictactoe.domain.rules

import com.sytetor.mobile.jwotictactoe.domain.android.AndroidBot
import com.sytetor.mobile.jwotictactoe.domain.model.GameCell
import com.sytetor.mobile.jwotictactoe.domain.model.Player

interface GameRules {
    val android: AndroidBot
    val winner: Player?
    val winnerCells: List<GameCell>
    fun findWinner(gameCells: List<List<GameCell>>) : Player?
    fun isGameDrew(gameCells: List<List<GameCell>>) : Boolean
}

package com.sytetor.mobile.jwotictactoe.domain.rules

import com.sytetor.mobile.jwotictactoe.domain.android.AndroidBot
import com.sytetor.mobile.jwotictactoe.domain.android.AndroidPlayer
import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty
import com.sytetor.mobile.jwotictactoe.domain.model.GameCell
import com.sytetor.mobile.jwotictactoe.domain.model.Player
import com.sytetor.mobile.jwotictactoe.util.Utility.rotated

class StandardGameRules(
    private val gameSize: Int,
    androidDifficulty: AndroidDifficulty
): GameRules {
    /**
     * Hold the result of the last findWinner call; both are reset to null and empty when no line
     * is complete.
     */
    override var winner : Player? = null
    override var winnerCells : List<GameCell> = emptyList()

    override var android: AndroidBot = AndroidPlayer(androidDifficulty)

    /**
     * Checks rows, then columns, then diagonals; the first complete line wins, so winnerCells
     * holds only that line.
     */
    override fun findWinner(gameCells: List<List<GameCell>>): Player? {

        //if there is a winner in any row, return them
        val winnerRowOrColumn = findRowOrColumnWinner(gameCells)
        if (winnerRowOrColumn != null){
                winner = winnerRowOrColumn
            return winnerRowOrColumn
        }

       //if there is a winner in any rotated row (which is the same as columns), return them.
        val winnerRotatedRowOrColumn = findRowOrColumnWinner(gameCells.rotated())
        if (winnerRotatedRowOrColumn != null) {
            winner = winnerRotatedRowOrColumn
            return winnerRotatedRowOrColumn
        }

        //if there is a winner in any diagonal, return them
        val winnerInDiagonal = findDiagonalWinner(gameCells)
        if (winnerInDiagonal != null) {
            winner = winnerInDiagonal
            return winnerInDiagonal
        }

        winner = null
        winnerCells = emptyList()
        return null
    }

    override fun isGameDrew(gameCells: List<List<GameCell>>): Boolean {

        // This calls findWinner, so a draw check also refreshes winner and winnerCells. A board
        // with a winner is never a draw, even when full.
        if(findWinner(gameCells) != null) return false

        val flatCells = gameCells.flatten()

        // An empty board counts as drawn.
        if( flatCells.isEmpty() ) return true

        var drawn = true

        flatCells.forEach {
            if (it.owner == null){       //if any cell is empty, the game
                drawn = false               //cannot have resulted in a draw
                // return@forEach only skips to the next cell; drawn stays false once set.
                return@forEach
            }
        }

        return drawn
    }

    private fun findRowOrColumnWinner(cellsMatrix: List<List<GameCell>>) : Player? {

        cellsMatrix.forEach rows@ { row ->

            if(row.isEmpty()){
                return@rows //skip an empty row
            }

            val firstRowEntryOwner = row.first().owner
                ?: return@rows  //if the first cell is empty, the row cannot be won. check the next row.


            // The first owner is non-null here, so matching it means every cell in the row is
            // owned by the same player.
            if( row.all { cell -> cell.owner == row.first().owner } ) { //if all the cells in the row are populated and equal
                //there is a row winner
                winnerCells = row
                return firstRowEntryOwner

            }
        }
        return null
    }

    private fun findDiagonalWinner(gameCells: List<List<GameCell>>): Player? {

        // Indexing below assumes gameCells is at least gameSize by gameSize.
        if( gameCells.isEmpty() || gameSize == 0 ){
            return null
        }

        //begin topleft -> bottomright diagonal algorithm
        val topLeftOwner = gameCells[0][0].owner

        if (topLeftOwner != null) {
            val topLeftToBottomRightDiagonal: List<GameCell> = (0 until gameSize).map { i -> gameCells[i][i] }

            //ensure all diagonal spaces are filled, and ensure all diagonal spaces have the same owner
            if (topLeftToBottomRightDiagonal.all { cell -> cell.owner == gameCells[0][0].owner }) {

                val winner = gameCells[0][0].owner
                winnerCells = topLeftToBottomRightDiagonal

                return winner
            }
        }

        //begin topright -> bottomleft algorithm
        val topRightOwner = gameCells[0][gameSize-1].owner
        if (topRightOwner != null) {
            // For gameSize 3 this picks [0][2], [1][1], [2][0].
            val topRightToBottomLeft: List<GameCell> = (0 until gameSize).map { i -> gameCells[i][gameSize-1-i] }

            if (topRightToBottomLeft.all { it.owner == gameCells[0][gameSize-1].owner }) {
                winnerCells = topRightToBottomLeft
                return gameCells[0][gameSize-1].owner
            }
        }

        return null
    }
}

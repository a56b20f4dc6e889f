/*
 * Checks the rules the game screen relies on, using small boards written as strings:
 * StandardGameRules' winner and draw checks, the Hard AndroidPlayer's choice of cell, and
 * Utility's rotation and diagonal helpers. A board is a list of rows of GameCell, with the row
 * index as x and the column index as y. Each case builds a fresh board and marks cells through
 * `with`. The tests read winnerCells right after findWinner is called on the same rules object.
 */
package com.sytetor.mobile.jwotictactoe.game

import com.sytetor.mobile.jwotictactoe.domain.android.AndroidPlayer
import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty
import com.sytetor.mobile.jwotictactoe.domain.model.GameCell
import com.sytetor.mobile.jwotictactoe.domain.model.Player
import com.sytetor.mobile.jwotictactoe.domain.model.PlayerType
import com.sytetor.mobile.jwotictactoe.domain.rules.StandardGameRules
import com.sytetor.mobile.jwotictactoe.util.Utility.diagonals
import com.sytetor.mobile.jwotictactoe.util.Utility.rotated
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** StandardGameRules, AndroidPlayer and Utility: the rules the game screen rests on. */
class GameRulesTest {
    private val h = Player("H")
    private val a = Player("A", type = PlayerType.Android)

    /** A board from rows of 'H', 'A' and '.'; the row index is x. */
    private fun board(vararg rows: String) =
        rows.mapIndexed { x, r -> r.mapIndexed { y, c -> GameCell(x, y, mapOf('H' to h, 'A' to a)[c]) } }

    /**
     * Returns a new board in which the listed cells get owner (null empties them) and every other
     * cell is kept.
     */
    private fun List<List<GameCell>>.with(cells: List<Pair<Int, Int>>, owner: Player?) =
        map { r -> r.map { if (it.x to it.y in cells) it.copy(owner = owner) else it } }

    /**
     * Asks a Hard AndroidPlayer for its move and returns it as an (x, y) pair.
     */
    private fun hard(vararg rows: String) = AndroidPlayer(AndroidDifficulty.Hard).play(board(*rows)).let { it.x to it.y }

    @Test
    fun everyLineWinsOnBoardsThreeToSeven() {
        for (n in 3..7) {
            val empty = board(*Array(n) { ".".repeat(n) })
            // Every row, every column and both diagonals make 2n + 2 lines, for example 8 when n
            // is 3.
            val lines = List(n) { x -> List(n) { x to it } } + List(n) { y -> List(n) { it to y } } +
                listOf(List(n) { it to it }, List(n) { it to n - 1 - it })
            val rules = StandardGameRules(n, AndroidDifficulty.Easy)
            for (line in lines) {
                val won = empty.with(line, a)
                assertEquals(a, rules.findWinner(won))
                assertEquals(line, rules.winnerCells.map { it.x to it.y })
                for (other in listOf(null, h)) {
                    // Emptying the line's last cell or giving it to the other player breaks the
                    // line, so there is no winner and winnerCells is empty.
                    assertNull(rules.findWinner(won.with(line.takeLast(1), other)))
                    assertTrue(rules.winnerCells.isEmpty())
                }
            }
        }
    }

    @Test
    fun drawOnlyWhenFullWithoutWinner() {
        val rules = StandardGameRules(3, AndroidDifficulty.Easy)
        assertTrue(rules.isGameDrew(board("HAH", "HAA", "AHH")))
        // One empty cell is left, so this is not a draw.
        assertFalse(rules.isGameDrew(board("HAH", "HAA", "AH.")))
        // The board is full, but H holds column 0, so this is a win and not a draw.
        assertFalse(rules.isGameDrew(board("HAH", "HAA", "HHA")))
    }

    @Test
    fun hardPlaysByItsRules() {
        // A can complete row 1 at (1, 2), and that comes before blocking H at (0, 2).
        assertEquals(1 to 2, hard("HH.", "AA.", "...")) // its win before the block in an earlier line
        assertEquals(0 to 2, hard("HH.", ".A.", "...")) // block
        assertEquals(0 to 0, hard(".A.", "A.H", ".H.")) // fork
        assertEquals(1 to 0, hard("H..", ".A.", "..H")) // fork block: a threat off the corners
        assertEquals(1 to 1, hard("H..", "...", "...")) // centre
        // A 4 by 4 board has no single centre, so the answer is the corner opposite H's corner.
        assertEquals(3 to 3, hard("H...", "....", "....", "....")) // opposite corner (no centre)
        assertEquals(3 to 0, hard("...H", "....", "....", "...."))
    }

    @Test
    fun everyDifficultyPlaysOnlyFreeCellsAndThrowsOnAFullBoard() {
        val rules = StandardGameRules(3, AndroidDifficulty.Easy)
        for (difficulty in AndroidDifficulty.entries) repeat(20) {
            var cells = board("...", "...", "...")
            var turn = h
            while (rules.findWinner(cells) == null && !rules.isGameDrew(cells)) {
                // H always plays Easy; only A's moves use the difficulty under test.
                val cell = AndroidPlayer(if (turn == a) difficulty else AndroidDifficulty.Easy).play(cells)
                assertNull(cells[cell.x][cell.y].owner)
                cells = cells.with(listOf(cell.x to cell.y), turn)
                turn = if (turn == h) a else h
            }
        }
        assertThrows(IllegalStateException::class.java) { hard("HAH", "HAA", "AHH") }
    }

    @Test
    fun rotatedAndDiagonals() {
        for (n in 3..7) {
            val cells = board(*Array(n) { ".".repeat(n) })
            // Rotation turns columns into rows, so entry [y][x] is GameCell(x, y).
            assertEquals(List(n) { y -> List(n) { x -> GameCell(x, y) } }, cells.rotated())
            assertEquals(List(n) { GameCell(it, it) } to List(n) { GameCell(it, n - 1 - it) }, cells.diagonals())
        }
    }
}

package com.sytetor.mobile.jwotictactoe.game

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sytetor.mobile.jwotictactoe.MainActivity
import com.sytetor.mobile.jwotictactoe.appStart
import com.sytetor.mobile.jwotictactoe.cellColors
import com.sytetor.mobile.jwotictactoe.cells
import com.sytetor.mobile.jwotictactoe.domain.model.GameCell
import com.sytetor.mobile.jwotictactoe.domain.model.Player
import com.sytetor.mobile.jwotictactoe.freeCells
import com.sytetor.mobile.jwotictactoe.passSplash
import com.sytetor.mobile.jwotictactoe.savedValues
import com.sytetor.mobile.jwotictactoe.scores
import com.sytetor.mobile.jwotictactoe.tapCell
import com.sytetor.mobile.jwotictactoe.ui.theme.AshGray
import com.sytetor.mobile.jwotictactoe.ui.theme.Black
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 2 to 7: a round from "New game" to its end, through MainActivity, GameScreen and GameState. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
class GamePlayTest {
    private val composeRule = createAndroidComposeRule<MainActivity>()
    private val test = TestName()
    private val pvp = "gamePlayersType=PvP firstPlayer=HumanFirst firstPlayerName=Ann secondPlayerName=Bob"
    /** The settings saved before each test's app start, as GameState reads them. */
    private val settings = mapOf(
        "newGame" to "gameSize=5 androidDifficulty=Hard firstPlayer=HumanFirst firstPlayerName=Ann firstPlayerShape=circleShape secondPlayerShape=rectangleShape",
        "diceChooseTheOpener" to "",
        "humanMove" to "firstPlayer=HumanFirst",
        "hardAndroidAnswersAfterItsDelay" to "androidDifficulty=Hard firstPlayer=HumanFirst",
        "linesWin" to pvp, "fullBoardDraws" to pvp, "twoHumans" to pvp,
    )

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(test).around(appStart(composeRule) { prefs ->
        settings.getValue(test.methodName).split(" ").filter { it.isNotEmpty() }.map { it.split("=") }.forEach { (k, v) ->
            if (k == "gameSize") prefs[intPreferencesKey(k)] = v.toInt() else prefs[stringPreferencesKey(k)] = v
        }
    })

    private fun clickNewGame() = composeRule.onNodeWithText("New game", useUnmergedTree = true).performClick()

    private fun start(cellCount: Int = 9) {
        composeRule.passSplash()
        clickNewGame()
        composeRule.waitUntil { composeRule.cells().size == cellCount }
        composeRule.waitForIdle()
    }

    private fun advance(ms: Long) = composeRule.mainClock.advanceTimeBy(ms)
    private fun saved(match: (Any?) -> Boolean) = composeRule.savedValues().first(match)
    private val players get() = saved { it is List<*> && it.firstOrNull() is Player } as List<*>
    private val current get() = saved { it is Player }
    private val owners get() = (saved { (it as? List<*>)?.firstOrNull() is List<*> } as List<*>)
        .flatMap { it as List<*> }.map { (it as GameCell).owner }
    private val owned get() = owners.indices.filter { owners[it] != null }
    private fun text(t: String) = composeRule.onNodeWithText(t, useUnmergedTree = true).assertExists()

    @Test
    fun newGame() {
        start(25)
        // Human first: player 1 may tap every cell of the saved 5 by 5 board.
        assertEquals((0..24).toList(), composeRule.freeCells())
        listOf("Play with Android", "Difficulty: Hard", "undefined", "Ann", "Android").forEach(::text)
        composeRule.onNodeWithContentDescription("circleShape").assertExists()
        composeRule.onNodeWithContentDescription("rectangleShape").assertExists()
        assertEquals(2, composeRule.onAllNodesWithContentDescription("Player turn").fetchSemanticsNodes().size)
        assertEquals(listOf(0, 0, 0), composeRule.scores())
    }

    @Test
    fun diceChooseTheOpener() {
        composeRule.passSplash()
        composeRule.mainClock.autoAdvance = false
        // Rounds until each side has opened and the dice have tied once (80 rounds miss one in 10^6).
        val seen = mutableSetOf<Any?>()
        for (round in 1..80) {
            if (seen.size == 3) break
            clickNewGame()
            // The roll takes 1.1 s and the Android's answers take at least 350 ms more, so at 1.4 s
            // only the roll's result stands. The wait goes by the clock, not by the board: under the
            // test dispatcher the game goes on off the main thread once the settings are read, and
            // the board's show and hide animations may then miss the roll.
            var ms = 0
            composeRule.waitUntil(20_000) { advance(16); ms += 16; ms >= 1_400 && composeRule.cells().size == 9 }
            val (p1, p2) = players.map { it as Player }
            val opener = if (p1.diceIndex >= p2.diceIndex) p1 else p2
            seen += opener.name
            if (p1.diceIndex == p2.diceIndex) seen += "tie"
            if (opener == p1) {
                assertEquals(emptyList<Int>(), owned)
                assertEquals((0..8).toList(), composeRule.freeCells())
            } else {
                // The Android won the dice: its mark is there as soon as the board shows.
                assertEquals(listOf(p2), owned.map { owners[it] })
                assertEquals(8, composeRule.freeCells().size)
            }
            assertEquals(p1, current)
        }
        assertEquals(3, seen.size)
    }

    @Test
    fun humanMove() {
        start()
        composeRule.mainClock.autoAdvance = false
        val (human, android) = players
        composeRule.tapCell(4)
        advance(200)
        assertEquals(Black.toArgb(), composeRule.cellColors()[4]) // the middle of player 1's x
        assertEquals(android, current)
        assertEquals(emptyList<Int>(), composeRule.freeCells())
        composeRule.tapCell(0) // the Android's turn
        advance(100)
        assertEquals(listOf(4), owned)
        advance(500)
        val taken = owned
        val answer = (taken - 4).single()
        assertEquals(listOf(human, android), listOf(owners[4], owners[answer]))
        composeRule.tapCell(4)
        composeRule.tapCell(answer)
        advance(1_000)
        assertEquals(taken, owned)
        assertEquals(human, current)
        assertEquals((0..8) - taken, composeRule.freeCells())
        // A new game during the Android's delay: its pending answer does not land on the new board.
        composeRule.tapCell(((0..8) - taken).first())
        advance(100)
        clickNewGame()
        advance(1_000)
        assertEquals(emptyList<Int>(), owned)
        assertEquals(players.first(), current)
    }

    @Test
    fun hardAndroidAnswersAfterItsDelay() {
        start()
        composeRule.mainClock.autoAdvance = false
        composeRule.tapCell(0)
        advance(320)
        assertEquals(listOf(0), owned)
        advance(420)
        assertEquals(listOf(0, 4), owned) // the centre
        composeRule.tapCell(8)
        advance(760)
        assertEquals(listOf(0, 3, 4, 8), owned) // blocks the fork of the two corners
        composeRule.tapCell(1)
        advance(760)
        // Its own win in the middle row comes before blocking the top row.
        assertEquals(listOf(0, 1, 3, 4, 5, 8), owned)
        text("Android is the winner")
        assertEquals(listOf(0, 0, 1), composeRule.scores())
    }

    @Test
    fun linesWin() {
        start()
        val rounds = listOf(
            listOf(0, 3, 1, 4, 2) to listOf(0, 1, 2), // a row
            listOf(0, 2, 1, 5, 3, 8) to listOf(2, 5, 8), // a column, for Bob
            listOf(0, 1, 4, 2, 8) to listOf(0, 4, 8), // a diagonal
            listOf(2, 0, 4, 1, 6) to listOf(2, 4, 6), // the other diagonal
        )
        val scores = listOf(listOf(1, 0, 0), listOf(1, 0, 1), listOf(2, 0, 1), listOf(3, 0, 1))
        rounds.forEachIndexed { round, (moves, line) ->
            if (round > 0) {
                clickNewGame()
                composeRule.waitUntil { composeRule.freeCells().size == 9 }
                composeRule.waitForIdle()
            }
            moves.forEach { composeRule.tapCell(it); composeRule.waitForIdle() }
            text(if (round == 1) "Bob is the winner" else "Ann is the winner")
            assertEquals(scores[round], composeRule.scores())
            assertEquals(line, composeRule.cellColors(0.15f).withIndex().filter { it.value == AshGray.toArgb() }.map { it.index })
            assertEquals(emptyList<Int>(), composeRule.freeCells())
            composeRule.tapCell(7)
            composeRule.waitForIdle()
            assertEquals(moves.sorted(), owned)
        }
    }

    @Test
    fun fullBoardDraws() {
        start()
        listOf(0, 1, 2, 4, 3, 5, 7, 6, 8).forEach { composeRule.tapCell(it); composeRule.waitForIdle() }
        text("The game is a draw")
        assertEquals(listOf(0, 1, 0), composeRule.scores())
    }

    @Test
    fun twoHumans() {
        start()
        listOf("Play with a human", "Ann", "Bob").forEach(::text)
        assertEquals(0, composeRule.onAllNodesWithText("Difficulty", substring = true).fetchSemanticsNodes().size)
        val (ann, bob) = players
        composeRule.tapCell(0)
        composeRule.waitForIdle()
        assertEquals(bob, current)
        assertEquals((1..8).toList(), composeRule.freeCells())
        composeRule.tapCell(4)
        composeRule.waitForIdle()
        assertEquals(ann, current)
        assertEquals(listOf(ann, bob), listOf(owners[0], owners[4]))
        // Ann's x fills its middle; Bob's ring leaves the middle open and covers a point above it.
        val middles = composeRule.cellColors()
        val aboveMiddles = composeRule.cellColors(0.5f, 0.3f)
        assertEquals(listOf(true, false, false, true), listOf(middles[0], middles[4], aboveMiddles[0], aboveMiddles[4]).map { it == Black.toArgb() })
    }
}

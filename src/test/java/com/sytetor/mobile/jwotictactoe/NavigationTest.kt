package com.sytetor.mobile.jwotictactoe

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sytetor.mobile.jwotictactoe.ui.theme.SlateGray
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** About, Settings and back (jobs 12-14), and the game kept across recreation (job 15). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h800dp") // the whole board above the "New game" button
class NavigationTest {
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = appStart(rule) {
        it[stringPreferencesKey("gamePlayersType")] = "PvP"
        it[stringPreferencesKey("firstPlayer")] = "HumanFirst"
        it[intPreferencesKey("gameSize")] = 3
    }

    private fun text(s: String) = rule.onNodeWithText(s, useUnmergedTree = true)
    private fun newGame() = text("New game").performClick()

    /** Player 1 takes the first row of a 3 x 3 PvP board; the round is left won, score 1 : 0. */
    private fun winAsPlayer1() {
        rule.passSplash()
        newGame()
        rule.waitUntil { rule.cells().size == 9 }
        listOf(0, 3, 1, 4, 2).forEach { rule.tapCell(it) }
        text("Player 1 is the winner").assertExists()
        text("1").assertExists()
    }

    /** The game is prepared again with the scores kept; the next round shows them. */
    private fun assertGameReadyWithScores() {
        rule.waitForText("Player 1 is the winner", present = false)
        newGame()
        rule.waitForText("undefined")
        text("1").assertExists()
    }

    @Test
    fun settingsAndAboutOpenAndReturnToTheGame() {
        winAsPlayer1()

        rule.onNodeWithContentDescription("Settings").performClick()
        text("Players").assertExists() // Settings with its ad banner (the stand-in stays empty)
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Settings"))).performClick() // back arrow
        rule.waitForText("New game")

        rule.onNodeWithContentDescription("About").performClick()
        rule.onNodeWithContentDescription("Tic Tac Toe Studio").assertExists()
        text("Tic Tac Toe Studio").assertExists()
        text("Ad").assertDoesNotExist()
        val app = shadowOf(rule.activity.application)
        assertNull(app.nextStartedActivity) // no app-open ad was shown
        val site = rule.activity.getString(R.string.site)
        // The site link takes the theme's secondary colour, so it stays readable in the dark theme.
        val layout = mutableListOf<TextLayoutResult>()
        text(site).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        assertEquals(SlateGray, layout.single().layoutInput.style.color)
        text(site).performClick()
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(site, intent.dataString)

        rule.pressBack()
        assertGameReadyWithScores()

        rule.pressBack() // the splash is not on the back stack: the app closes
        text("Three in a row wins").assertDoesNotExist()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun recreationKeepsScoresAndNextRoundUsesChangedSettings() {
        winAsPlayer1()

        rule.activityRule.scenario.recreate()
        text("Three in a row wins").assertDoesNotExist()
        assertGameReadyWithScores()

        rule.onNodeWithContentDescription("Settings").performClick()
        text("Game").performClick()
        rule.waitForText("Play with a human") // the saved mode has been read
        text("Play with a human").performClick()
        text("Play with Android").performClick()
        rule.waitUntil(10_000) {
            runBlocking { rule.activity.settings.data.first()[stringPreferencesKey("gamePlayersType")] } == "PvA"
        }
        rule.pressBack()
        newGame()
        rule.waitForText("Play with Android")
        text("Android").assertExists()
    }
}

/*
 * Drives MainActivity under Robolectric through the Settings tabs and checks each change both in
 * the preferences store and in what the game does next. TestName is the outermost rule, so the
 * seed lambda given to appStart can read which test is about to run and store that test's values
 * before the activity starts. Every test begins with openSettings, which first lets the splash run
 * out. Tests that check the game's use of a setting end with newGame, which backs out to the game
 * screen and records the media players created from then on.
 */
package com.sytetor.mobile.jwotictactoe

import android.view.ViewGroup
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.view.WindowCompat
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Settings, opened from the game screen's top bar: each change is saved and used by the game. */
@RunWith(AndroidJUnit4::class)
class SettingsTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    private val name = TestName()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(name).around(appStart(rule) {
        if (name.methodName == "playersSavedAreUsed") it[s("gamePlayersType")] = "PvP"
        if (name.methodName == "savedValuesShow") {
            // Seeds every key that savedValuesShow reads back: names, modes, theme and shapes as
            // strings, the two effects as booleans and the board size as an int.
            for ((k, v) in listOf("theme" to "Light", "gamePlayersType" to "PvP", "firstPlayer" to "HumanFirst",
                "androidDifficulty" to "Hard", "firstPlayerName" to "Ann", "secondPlayerName" to "Bob",
                "firstPlayerShape" to "circleShape", "secondPlayerShape" to "rectangleShape")) it[s(k)] = v
            it[b("isSoundOn")] = false
            it[b("isVibrationOn")] = false
            it[intPreferencesKey("gameSize")] = 7
        }
    })

    private fun s(key: String) = stringPreferencesKey(key)
    private fun b(key: String) = booleanPreferencesKey(key)
    /**
     * Reads a fresh snapshot of the store on the test thread at each call, so repeated calls see
     * writes as they land.
     */
    private fun saved(): Preferences = runBlocking { rule.activity.settings.data.first() }
    /**
     * Polls for up to 5 s, so a check passes as soon as the screen's write has reached the store.
     */
    private fun waitSaved(check: (Preferences) -> Boolean) = rule.waitUntil(5_000) { check(saved()) }
    private fun click(text: String) = rule.onNodeWithText(text, useUnmergedTree = true).run {
        // performScrollTo fails for a node without a scrollable ancestor; runCatching ignores
        // that, so the same helper taps items in both scrolling and fixed layouts.
        runCatching { performScrollTo() }
        performClick()
    }
    /**
     * True when the status bar uses light-theme appearance; the theme test reads it as evidence of
     * the applied theme.
     */
    private fun lightBar() = rule.activity.window.let { WindowCompat.getInsetsController(it, it.decorView).isAppearanceLightStatusBars }
    /**
     * Filled by the create listener that newGame installs, so sounds() lists the source resource
     * of each player created after that point.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()
    private fun sounds() = players.map { it.sourceResId }
    private fun newGame() {
        rule.pressBack()
        rule.waitForText("New game")
        // Installed only after returning to the game screen, so players created earlier are not
        // counted.
        ShadowMediaPlayer.setCreateListener { _, p -> players += p }
        click("New game")
        rule.waitUntil(5_000) { rule.cells().isNotEmpty() }
    }
    private fun openSettings(tab: String) {
        rule.passSplash()
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.onNodeWithText(tab).performClick()
    }

    @Test
    fun themeAppliesAndIsSaved() {
        openSettings("General")
        rule.waitForText("From Android 12 on, the system theme takes its colours from your wallpaper.")
        assertEquals(true, lightBar())
        click("System")
        click("Dark")
        // The wallpaper note belongs to the System option only, so it disappears once Dark is
        // chosen.
        rule.onNodeWithText("From Android 12 on", substring = true).assertDoesNotExist()
        assertEquals(false, lightBar())
        waitSaved { it[s("theme")] == "Dark" }
        // Recreation rebuilds the screen from the store, so the bar turns dark again only if the
        // saved theme is applied on start.
        rule.activityRule.scenario.recreate()
        rule.waitUntil(5_000) { lightBar() == false }
    }

    @Test
    fun effectsSwitchedOffAreSavedAndFollowed() {
        openSettings("General")
        click("Sound effects")
        click("Vibrations")
        waitSaved { it[b("isSoundOn")] == false && it[b("isVibrationOn")] == false }
        newGame()
        rule.tapCell(0)
        rule.waitForIdle()
        // With sound off, the tap creates no media player, so the list of sound resources stays
        // empty.
        assertEquals(emptyList<Int>(), sounds())
        val view = (rule.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
        // Robolectric reports -1 when no haptic feedback is on record for the view.
        assertEquals(-1, shadowOf(view).lastHapticFeedbackPerformed())
    }

    @Test
    fun gameSettingsAreSavedAndUsedByNewGame() {
        openSettings("Game")
        click("Play with Android")
        click("Play with a human")
        click("Dice rolling")
        click("Human first")
        click("Easy")
        click("Hard")
        // The two clickable siblings of the Board size label are its down and up buttons, in that
        // order.
        val buttons = rule.onNodeWithText("Board size").onSiblings().filter(hasClickAction())
        val (down, up) = buttons[0] to buttons[1]
        up.performScrollTo()
        down.performClick()
        rule.onNodeWithText("3 x 3").assertExists()
        // From 3, five presses up would reach 8, so seeing 7 x 7 shows the upper bound holds;
        // three presses down from 7 then leave 4 x 4, which the new game's 16 cells confirm.
        repeat(5) { up.performClick() }
        rule.onNodeWithText(" x ", substring = true).assertTextEquals("7 x 7")
        repeat(3) { down.performClick() }
        rule.onNodeWithText("4 x 4").assertExists()
        waitSaved {
            listOf(it[s("gamePlayersType")], it[s("firstPlayer")], it[s("androidDifficulty")], it[intPreferencesKey("gameSize")]) ==
                listOf("PvP", "HumanFirst", "Hard", 4)
        }
        newGame()
        assertEquals(16, rule.cells().size)
        rule.onNodeWithText("Play with a human").assertExists()
        rule.onNodeWithText("Player 2").assertExists()
        // Dice rolling was replaced by Human first, so no dice sound may play when the game
        // starts.
        assertFalse(R.raw.dice in sounds())
    }

    @Test
    fun playersSavedAreUsed() {
        openSettings("Players")
        rule.waitForText("Player 2")
        names[0].performTextReplacement("Ann")
        names[1].performTextReplacement("Bob")
        rule.activityRule.scenario.recreate() // names not saved yet outlive a recreation
        Thread.sleep(300) // the store's read, on another thread, would overwrite them
        rule.waitForIdle()
        names[0].assert(hasText("Ann"))
        // Index 0 is in player 1's shape row and index 1 in player 2's, as both rows list the same
        // shapes.
        rule.onAllNodesWithContentDescription("circleShape")[0].performScrollTo().performClick()
        rule.onAllNodesWithContentDescription("rectangleShape")[1].performScrollTo().performClick()
        click("Save")
        rule.waitForText("Data saved")
        waitSaved {
            listOf("firstPlayerName", "secondPlayerName", "firstPlayerShape", "secondPlayerShape").map { k -> it[s(k)] } ==
                listOf("Ann", "Bob", "circleShape", "rectangleShape")
        }
        newGame()
        rule.onNodeWithText("Ann").assertExists()
        rule.onNodeWithText("Bob").assertExists()
        rule.onNodeWithContentDescription("circleShape").assertExists()
        rule.onNodeWithContentDescription("rectangleShape").assertExists()
    }

    @Test
    fun invalidPlayersAreRefused() {
        openSettings("Players")
        rule.waitForText("Player 2")
        // Each refusal shows its message, which is gone 5 s of main clock later, and leaves the
        // store as empty as the seed left it.
        fun refused(message: String) {
            click("Save")
            rule.waitForText(message)
            rule.mainClock.advanceTimeBy(5_000)
            rule.onNodeWithText(message).assertDoesNotExist()
            assertEquals(emptyMap<Any, Any>(), saved().asMap())
        }
        names[0].performTextReplacement("")
        refused("Names must not be empty or equal")
        // A first name equal to the second player's shown name counts as equal names.
        names[0].performTextReplacement("Player 2")
        refused("Names must not be empty or equal")
        names[0].performTextReplacement("Ann")
        // Picking the ring for player 1 gives both players the same shape, so this refusal relies
        // on player 2 already holding the ring.
        rule.onAllNodesWithContentDescription("ringShape")[0].performScrollTo().performClick()
        refused("The players need different shapes")
    }

    @Test
    fun savedValuesShow() {
        openSettings("Players")
        // Polls until the stored values have reached the fields; runCatching turns each failed
        // assertion into another try.
        rule.waitUntil(5_000) {
            runCatching {
                names[0].assert(hasText("Ann"))
                names[1].assert(hasText("Bob"))
                // The selected flag sits on the frame around the shape, hence onParent.
                rule.onAllNodesWithContentDescription("circleShape")[0].onParent().assertIsSelected()
                rule.onAllNodesWithContentDescription("rectangleShape")[1].onParent().assertIsSelected()
            }.isSuccess
        }
        click("Game")
        for (text in listOf("Play with a human", "Human first", "Hard", "7 x 7")) rule.onNodeWithText(text).assertExists()
        click("General")
        rule.onNodeWithText("Light").assertExists()
        rule.onNodeWithText("From Android 12 on", substring = true).assertDoesNotExist()
        rule.onNodeWithText("Sound effects").assertIsOff()
        rule.onNodeWithText("Vibrations").assertIsOff()
    }

    /**
     * The text fields are the nodes that accept setText; names[0] is player 1's field and names[1]
     * is player 2's.
     */
    private val names get() = rule.onAllNodes(hasSetTextAction())
}

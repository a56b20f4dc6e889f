package com.sytetor.mobile.jwotictactoe

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Wraps the activity rule: before the app starts, its sounds become loadable under Robolectric
 * and the settings store holds only what [savedSettings] puts there (the store outlives a test).
 */
fun appStart(composeRule: TestRule, savedSettings: (MutablePreferences) -> Unit = {}): RuleChain =
    RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
            runBlocking {
                ApplicationProvider.getApplicationContext<Context>().settings.edit {
                    it.clear()
                    savedSettings(it)
                }
            }
        }
    }).around(composeRule)

/** Lets the splash run out and waits for the game screen. */
fun AndroidComposeTestRule<*, *>.passSplash() {
    mainClock.advanceTimeBy(4_100)
    waitUntil(10_000) { onAllNodesWithText("New game", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
}

/**
 * Waits for the board and gives its cells in grid order, row by row (the grid's children). The
 * default screen is short: the lower rows sit under the "New game" button, so a test that taps
 * them needs a taller screen, e.g. @Config(qualifiers = "h800dp").
 */
fun AndroidComposeTestRule<*, *>.boardCells(): SemanticsNodeInteractionCollection {
    val grid = SemanticsMatcher.keyIsDefined(SemanticsProperties.CollectionInfo)
    waitUntil(5_000) { onAllNodes(grid).fetchSemanticsNodes().isNotEmpty() }
    return onNode(grid).onChildren()
}

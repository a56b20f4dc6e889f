package com.sytetor.mobile.jwotictactoe

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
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
    waitForText("New game")
}

/** Waits until [text] shows (or, with [present] false, until it is gone). */
fun AndroidComposeTestRule<*, *>.waitForText(text: String, present: Boolean = true) = waitUntil(10_000) {
    onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() == present
}

/** The system back button. */
fun AndroidComposeTestRule<*, *>.pressBack() = runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }

/** The board's cells row by row: the children of the lazy grid. */
fun AndroidComposeTestRule<*, *>.cells(): List<SemanticsNode> =
    onAllNodes(hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.CollectionInfo)))
        .fetchSemanticsNodes().sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))

/** The indexes of the cells that take a tap now. */
fun AndroidComposeTestRule<*, *>.freeCells(): List<Int> =
    cells().withIndex().filter { SemanticsProperties.Disabled !in it.value.config }.map { it.index }

/** Taps cell [i] (row by row) as a finger would. */
fun AndroidComposeTestRule<*, *>.tapCell(i: Int) {
    val id = cells()[i].id
    onNode(SemanticsMatcher("cell $i") { it.id == id }).performClick()
}

/** What the screen shows now, drawn as the window draws it. */
fun AndroidComposeTestRule<*, *>.screen(): Bitmap {
    val view = activity.window.decorView
    return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}

/** The colours the screen shows at (fx, fy) of each cell, as fractions of the cell's size. */
fun AndroidComposeTestRule<*, *>.cellColors(fx: Float = 0.5f, fy: Float = 0.5f): List<Int> {
    val bitmap = screen()
    return cells().map { bitmap.getPixel((it.boundsInWindow.left + it.boundsInWindow.width * fx).toInt(), (it.boundsInWindow.top + it.boundsInWindow.height * fy).toInt()) }
}

/** The scores the player cards show: player 1, draws, player 2. */
fun AndroidComposeTestRule<*, *>.scores(): List<Int> =
    onAllNodes(SemanticsMatcher("a number") { n -> n.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text?.let { it.isNotEmpty() && it.all(Char::isDigit) } == true }, useUnmergedTree = true)
        .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].single().text.toInt() }

/**
 * The values of the screen's saveable states (players, current player, board, scores ...), read
 * as the activity would save them now: Compose registers setContent's saveable state under
 * "SaveableStateRegistry:<id of the ComposeView>", and that view has no id (-1).
 */
fun AndroidComposeTestRule<*, *>.savedValues(): List<Any?> {
    val values = mutableListOf<Any?>()
    fun walk(o: Any?) {
        when (o) {
            is Bundle -> o.keySet().forEach { @Suppress("DEPRECATION") walk(o.get(it)) }
            is Map<*, *> -> o.values.forEach(::walk)
            is List<*> -> o.forEach(::walk)
            is State<*> -> values += o.value
        }
    }
    runOnUiThread { walk(activity.savedStateRegistry.getSavedStateProvider("SaveableStateRegistry:-1")!!.saveState()) }
    return values
}

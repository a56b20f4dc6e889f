package com.sytetor.mobile.jwotictactoe

import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start as a user sees it: App and MainActivity, the splash, then the game screen. Also
 * the README's start command: it writes both screens to target/screens/.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val composeRule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = appStart(composeRule)

    @Test
    fun splashThenGameScreen() {
        composeRule.mainClock.autoAdvance = false
        composeRule.mainClock.advanceTimeBy(2_500)
        composeRule.onNodeWithText("Three in a row wins").assertExists()
        saveScreen("splash")

        composeRule.mainClock.advanceTimeBy(2_000)
        composeRule.mainClock.autoAdvance = true
        composeRule.onNodeWithText("New game", useUnmergedTree = true).assertExists()
        composeRule.onNodeWithText("Three in a row wins").assertDoesNotExist()
        saveScreen("game")

        // Back from the game screen leaves the app instead of returning to the splash.
        composeRule.pressBack()
        composeRule.onNodeWithText("Three in a row wins").assertDoesNotExist()
    }

    private fun saveScreen(name: String) {
        composeRule.waitForIdle()
        val bitmap = composeRule.screen()
        val file = File("target/screens/$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/*
 * Shows the settings screen as three tabs (general, game, players) over one state holder from
 * rememberSettingsState, with an ad banner at the bottom. Each tab's cards read their values from
 * that state and write user changes straight back into it. A theme change is also handed to
 * onThemeChanged so the caller can apply it. The chosen tab is kept with rememberSaveable, so it
 * survives recreation. The content is capped at 600dp wide and pinned to the top centre.
 */
package com.sytetor.mobile.jwotictactoe.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Games
import androidx.compose.material.icons.twotone.People
import androidx.compose.material.icons.twotone.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.domain.model.GameConstants
import com.sytetor.mobile.jwotictactoe.ui.components.advertisement.AdBanner
import com.sytetor.mobile.jwotictactoe.ui.settings.ThemeSetting
import com.sytetor.mobile.jwotictactoe.ui.settings.rememberSettingsState
import com.sytetor.mobile.jwotictactoe.ui.settings.content.AndroidDifficultyCard
import com.sytetor.mobile.jwotictactoe.ui.settings.content.EffectsCard
import com.sytetor.mobile.jwotictactoe.ui.settings.content.GameSizeChanger
import com.sytetor.mobile.jwotictactoe.ui.settings.content.GeneralGameSettings
import com.sytetor.mobile.jwotictactoe.ui.settings.content.PlayerCustomization
import com.sytetor.mobile.jwotictactoe.ui.settings.content.ThemeChangerCard
import com.sytetor.mobile.jwotictactoe.ui.theme.AshGray
import com.sytetor.mobile.jwotictactoe.ui.theme.Black
import com.sytetor.mobile.jwotictactoe.ui.theme.MutedGray

@Composable
fun SettingsScreen(
    onThemeChanged: (ThemeSetting) -> Unit,
    onBackClick: () -> Unit
) {
    // One state object serves every tab and also supplies the snackbar host state, so the tabs and
    // the snackbar work on the same instance for as long as this screen stays composed.
    val state = rememberSettingsState()

    // StandardScreen gets the localized title, the back callback and a snackbar host; the host
    // shows each queued message in a default Snackbar.
    StandardScreen(
        stringResource(R.string.settings),
        onBackClick = onBackClick,
        snackbarHost = { SnackbarHost(state.snackbarHostState) { Snackbar(it) } }
    ) {
        Surface(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                // Tab index 0, 1 or 2; the when block below maps each index to its cards.
                // rememberSaveable restores it after recreation, so a rotated screen stays on the
                // same tab.
                var selectedTab by rememberSaveable { mutableIntStateOf(0) }
                // Order matters: index 0 is general, 1 is game and 2 is players. It must match the
                // icons list and the when branches, or titles, icons and content fall out of step.
                val tabTitles = remember { listOf(R.string.general, R.string.game, R.string.players) }

                // widthIn(max = 600.dp) is applied before fillMaxWidth. On wide screens the column
                // stops at 600dp and the Box centres it; on narrow screens it takes the full
                // width.
                Column(
                    modifier = Modifier
                        .widthIn(max = 600.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Passing false as the second argument of tabIndicatorOffset makes the black
                    // indicator span the whole tab width, not just the width of its content.
                    PrimaryScrollableTabRow(
                        selectedTabIndex = selectedTab,
                        modifier = Modifier.fillMaxWidth(),
                        indicator = {
                            TabRowDefaults.SecondaryIndicator(
                                modifier = Modifier.tabIndicatorOffset(selectedTab, false),
                                color = Black
                            )
                        },
                        tabs = {
                            val icons = remember { listOf(Icons.TwoTone.Settings, Icons.TwoTone.Games, Icons.TwoTone.People)
                            }
                            tabTitles.forEachIndexed { index, titleResId ->
                                val text = stringResource(titleResId)
                                // If there were more titles than icons, getOrNull would return
                                // null and the Settings icon would be used. The localized title
                                // also serves as the icon's content description.
                                Tab(
                                    selected = selectedTab == index,
                                    onClick = { selectedTab = index },
                                    text = { Text(text = text) },
                                    icon = { Icon(imageVector = icons.getOrNull(index) ?: Icons.TwoTone.Settings, contentDescription = text) },
                                    selectedContentColor = AshGray,
                                    unselectedContentColor = MutedGray,
                                )
                            }
                        }
                    )

                    // weight(1f) gives this column whatever height the tab row and banner leave.
                    // Only the cards scroll, while the tab row and banner stay in place; it also
                    // keeps the scroll within a bounded height.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Any index other than 0, 1 or 2 renders no cards.
                        when (selectedTab) {
                            0 -> {
                                // The new theme is stored in state before onThemeChanged runs, so
                                // the card and the caller both see the same value.
                                ThemeChangerCard(
                                    currentTheme = state.themeSetting,
                                    onCurrentThemeChange = {
                                        state.themeSetting = it
                                        onThemeChanged(it)
                                    }
                                )
                                // The arguments are positional: sound value, sound setter,
                                // vibration value, vibration setter. Swapping them would bind each
                                // switch to the wrong flag.
                                EffectsCard(state.isSoundOn, { state.isSoundOn = it }, state.isVibrationOn, { state.isVibrationOn = it })
                            }
                            1 -> {
                                GeneralGameSettings(
                                    gamePlayersType = state.gamePlayersType,
                                    onPlayerTypeChange = { state.gamePlayersType = it },
                                    firstPlayer = state.firstPlayer,
                                    onFirstPlayerChange = { state.firstPlayer = it }
                                )
                                AndroidDifficultyCard(
                                    androidDifficulty = state.androidDifficulty,
                                    onDifficultyChanged = { state.androidDifficulty = it }
                                )
                                // Only decrease is guarded. At a gameSize equal to MIN_GAME_SIZE,
                                // a decrease tap is ignored; at one above the minimum, it drops to
                                // the minimum and then stops.
                                GameSizeChanger(
                                    gameSize = state.gameSize,
                                    onGameSizeIncrease = { state.gameSize++ },
                                    onGameSizeDecrease = { if (state.gameSize > GameConstants.MIN_GAME_SIZE) state.gameSize-- }
                                )
                            }
                            2 -> {
                                // Name and shape edits are written to state as they happen. onSave
                                // only calls state.saveNames(), so saving the names is a separate
                                // step the card triggers.
                                PlayerCustomization(
                                    firstPlayerName = state.firstPlayerName,
                                    onFirstPlayerNameChange = { state.firstPlayerName = it },
                                    secondPlayerName = state.secondPlayerName,
                                    onSecondPlayerNameChange = { state.secondPlayerName = it },
                                    firstPlayerShape = state.firstPlayerShape,
                                    onFirstPlayerShapeChange = { state.firstPlayerShape = it },
                                    secondPlayerShape = state.secondPlayerShape,
                                    onSecondPlayerShapeChange = { state.secondPlayerShape = it },
                                    onSave = { state.saveNames() }
                                )
                            }
                        }
                    }

                    // The banner sits after the weighted column, so it stays below the scrolling
                    // cards. Its height is capped at 250dp, wraps its content and has 16dp of
                    // vertical padding.
                    AdBanner(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 250.dp)
                            .wrapContentHeight()
                            .padding(vertical = 16.dp)
                    )
                }
            }
        }
    }
}

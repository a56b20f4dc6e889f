/*
 * Compose cards for the game's settings screen: one picks the Android difficulty, one picks the
 * game mode and first player, and one steps the board size. Each picker card keeps a remembered
 * flag per option. Tapping a SettingsItem row sets that flag, which shows a
 * SettingsSelectorDialog, and the dialog's onDismiss clears it. Chosen options go straight to the
 * caller's callbacks, so the selected values stay with the caller and come back as parameters on
 * the next recomposition. The size card holds no state and only forwards taps.
 */
package com.sytetor.mobile.jwotictactoe.ui.settings.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.twotone.Add
import androidx.compose.material.icons.twotone.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty
import com.sytetor.mobile.jwotictactoe.domain.model.FirstPlayer
import com.sytetor.mobile.jwotictactoe.domain.model.GameMode
import com.sytetor.mobile.jwotictactoe.ui.settings.components.SettingsItem
import com.sytetor.mobile.jwotictactoe.ui.settings.components.SettingsItemCard
import com.sytetor.mobile.jwotictactoe.ui.settings.components.SettingsSelectorDialog
import com.sytetor.mobile.jwotictactoe.ui.theme.Black
import com.sytetor.mobile.jwotictactoe.util.Constants

@Composable
fun AndroidDifficultyCard(
    androidDifficulty: AndroidDifficulty,
    onDifficultyChanged: (AndroidDifficulty) -> Unit,
    modifier: Modifier = Modifier
) {
    val settingName: String = stringResource(R.string.android_difficulty)
    // Remembered so the dialog stays open across recompositions; only onDismiss sets it back to
    // false.
    var showSelectDifficultyDialog: Boolean by remember { mutableStateOf(false) }

    SettingsItemCard(modifier = modifier, title = settingName) {
        if (showSelectDifficultyDialog) {
            // Emitted inside the card's content only while the flag is true, so closing the dialog
            // just drops it from composition. Its labels come from the Context the dialog passes
            // to displayProvider, looked up through each difficulty's nameRes.
            SettingsSelectorDialog(
                title = settingName,
                options = Constants.GameConfig.difficulties,
                currentItem = androidDifficulty,
                onDismiss = { showSelectDifficultyDialog = false },
                onOptionChanged = onDifficultyChanged,
                displayProvider = { difficulty, context ->
                    context.getString(difficulty.nameRes)
                }
            )
        }

        SettingsItem(
            onClick = { showSelectDifficultyDialog = true }
        ) {
            // The row shows the current difficulty passed in by the caller, not a local copy, so
            // it updates once onDifficultyChanged leads to a new androidDifficulty.
            Text(stringResource(androidDifficulty.nameRes))
        }
    }
}

@Composable
fun GeneralGameSettings(
    gamePlayersType: GameMode,
    onPlayerTypeChange: (GameMode) -> Unit,
    firstPlayer: FirstPlayer,
    onFirstPlayerChange: (FirstPlayer) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each dialog has its own flag, so each row opens only its own selector.
    var showGameModeDialog: Boolean by remember { mutableStateOf(false) }
    var showFirstPlayerDialog: Boolean by remember { mutableStateOf(false) }

    val settingName: String = stringResource(R.string.game_general_settings)

    SettingsItemCard(modifier = modifier, title = settingName) {
        if (showGameModeDialog) {
            // Both selectors in this card use the card's general title, not a title for each
            // setting. Options are every GameMode entry, in declaration order.
            SettingsSelectorDialog(
                title = settingName,
                options = GameMode.entries,
                currentItem = gamePlayersType,
                onDismiss = { showGameModeDialog = false },
                onOptionChanged = onPlayerTypeChange,
                displayProvider = { playerType, context -> context.getString(playerType.titleRes) }
            )
        }

        // This works the same as the game mode dialog, but for FirstPlayer entries, using nameRes
        // for the labels.
        if (showFirstPlayerDialog) {
            SettingsSelectorDialog(
                title = settingName,
                options = FirstPlayer.entries,
                currentItem = firstPlayer,
                onDismiss = { showFirstPlayerDialog = false },
                onOptionChanged = onFirstPlayerChange,
                displayProvider = { player, context -> context.getString(player.nameRes) }
            )
        }

        // The rows appear in this order below any open dialog: game mode first, then first player.
        SettingsItem(
            onClick = { showGameModeDialog = true }
        ) {
            Text(stringResource(gamePlayersType.titleRes))
        }

        SettingsItem(
            onClick = { showFirstPlayerDialog = true }
        ) {
            Text(stringResource(firstPlayer.nameRes))
        }
    }
}

@Composable
fun GameSizeChanger(
    gameSize: Int,
    onGameSizeIncrease: () -> Unit,
    onGameSizeDecrease: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The card checks no bounds. Any minimum or maximum board size is up to the caller's increase
    // and decrease callbacks.
    SettingsItemCard(
        modifier = modifier,
        title = stringResource(R.string.game_board_size)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onGameSizeDecrease) {
                Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
            }
            // The square board is shown as "N x N". For example, gameSize 3 is shown as "3 x 3".
            Text("$gameSize x $gameSize")
            IconButton(onClick = onGameSizeIncrease) {
                Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
            }
        }
    }
}

/**
 * This is a composable lambda that can be passed wherever icon content is expected in this module.
 * It draws the two-tone minus icon tinted Black, with its description taken from
 * R.string.decrease.
 */
internal val decreaseIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.TwoTone.Remove, contentDescription = stringResource(
            R.string.decrease
        ), tint = Black
    )
}

/**
 * This is the plus counterpart of decreaseIcon, using R.string.increase for its description.
 */
internal val increaseIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.TwoTone.Add, contentDescription = stringResource(
            R.string.increase
        ), tint = Black
    )
}

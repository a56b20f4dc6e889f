package com.sytetor.mobile.jwotictactoe.ui.settings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty
import com.sytetor.mobile.jwotictactoe.domain.model.FirstPlayer
import com.sytetor.mobile.jwotictactoe.domain.model.GameMode
import kotlinx.coroutines.CoroutineScope

/**
 * Each setting defaults to a rememberSaveable holder, so its value survives activity recreation.
 * Callers may pass their own holders to hoist the state. Defaults are GameMode.PvA, size 3, empty
 * names, and sound and vibration on.
 */
@Composable
fun rememberSettingsState(
    context: Context = LocalContext.current,
    scope: CoroutineScope = rememberCoroutineScope(),
    gamePlayersType: MutableState<GameMode> = rememberSaveable { mutableStateOf(GameMode.PvA) },
    gameSize: MutableIntState = rememberSaveable { mutableIntStateOf(3) },
    firstPlayerName: MutableState<String> = rememberSaveable { mutableStateOf("") },
    secondPlayerName: MutableState<String> = rememberSaveable { mutableStateOf("") },
    firstPlayerShape: MutableState<String> = rememberSaveable { mutableStateOf("xShape") },
    secondPlayerShape: MutableState<String> = rememberSaveable { mutableStateOf("ringShape") },
    androidDifficulty: MutableState<AndroidDifficulty> = rememberSaveable { mutableStateOf(AndroidDifficulty.Easy) },
    themeSetting: MutableState<ThemeSetting> = rememberSaveable { mutableStateOf(ThemeSetting.System) },
    firstPlayerPolicy: MutableState<FirstPlayer> = rememberSaveable { mutableStateOf(FirstPlayer.DiceRolling) },
    isSoundOn: MutableState<Boolean> = rememberSaveable { mutableStateOf(true) },
    isVibrationOn: MutableState<Boolean> = rememberSaveable { mutableStateOf(true) },
) = remember(
    context,
    scope,
    gamePlayersType,
    gameSize,
    firstPlayerName,
    secondPlayerName,
    firstPlayerShape,
    secondPlayerShape,
    androidDifficulty,
    themeSetting,
    firstPlayerPolicy,
    isSoundOn,
    isVibrationOn,
) {
    // Keyed on the holders themselves, not their values. Editing a setting reuses this
    // SettingsState; a new one is built only when a different holder, context or scope arrives.
    SettingsState(
        context,
        scope,
        gamePlayersType,
        gameSize,
        firstPlayerName,
        secondPlayerName,
        firstPlayerShape,
        secondPlayerShape,
        androidDifficulty,
        themeSetting,
        firstPlayerPolicy,
        isSoundOn,
        isVibrationOn,
    )
}

/*
 * Holds the settings screen's values in Compose state holders and keeps them in step with the
 * settings store. rememberSettingsState creates the holders with rememberSaveable and wraps them
 * in one SettingsState. Its init reads every stored value in a coroutine on the given scope, so
 * until that coroutine runs, reads see the holders' current values. After that, setting a
 * delegated property updates its holder at once and launches a write of the same key. Names and
 * shapes change only in state until saveNames checks them, writes all four and reports the outcome
 * through the snackbar host.
 */
package com.sytetor.mobile.jwotictactoe.ui.settings

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.datastore.DataStoreHelper
import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty
import com.sytetor.mobile.jwotictactoe.domain.model.FirstPlayer
import com.sytetor.mobile.jwotictactoe.domain.model.GameConstants
import com.sytetor.mobile.jwotictactoe.domain.model.GameMode
import com.sytetor.mobile.jwotictactoe.settings
import com.sytetor.mobile.jwotictactoe.util.Constants
import com.sytetor.mobile.jwotictactoe.util.Constants.DataStoreKeys
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * remember is keyed on every argument, so a new context, scope or holder builds a new
 * SettingsState and reruns its load; the saveable holders outlive recreation, which is what lets
 * init keep names that were not saved yet.
 */
@Composable
fun rememberSettingsState(
    context: Context = LocalContext.current,
    scope: CoroutineScope = rememberCoroutineScope(),
    gamePlayersType: MutableState<GameMode> = rememberSaveable { mutableStateOf(GameMode.PvA) },
    gameSize: MutableIntState = rememberSaveable { mutableIntStateOf(GameConstants.GAME_DEFAULT_SIZE) },
    firstPlayerName: MutableState<String> = rememberSaveable { mutableStateOf("") },
    secondPlayerName: MutableState<String> = rememberSaveable { mutableStateOf("") },
    firstPlayerShape: MutableState<String> = rememberSaveable { mutableStateOf(Constants.Shapes.X_SHAPE) },
    secondPlayerShape: MutableState<String> = rememberSaveable { mutableStateOf(Constants.Shapes.RING_SHAPE) },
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

/**
 * The settings screen's values. They are loaded from the settings store once, on construction;
 * each change is saved at once under the key the game reads, except names and shapes, which wait
 * for [saveNames].
 */
class SettingsState(
    private val context: Context,
    private val scope: CoroutineScope,
    private val gamePlayersTypeState: MutableState<GameMode>,
    private val gameSizeState: MutableIntState,
    private val firstPlayerNameState: MutableState<String>,
    private val secondPlayerNameState: MutableState<String>,
    private val firstPlayerShapeState: MutableState<String>,
    private val secondPlayerShapeState: MutableState<String>,
    private val androidDifficultyState: MutableState<AndroidDifficulty>,
    private val themeSettingState: MutableState<ThemeSetting>,
    private val firstPlayerState: MutableState<FirstPlayer>,
    private val isSoundOnState: MutableState<Boolean>,
    private val isVibrationOnState: MutableState<Boolean>,
) {
    /**
     * saveNames posts its result here; the host is created with the state, so a rebuilt
     * SettingsState starts with a fresh one.
     */
    val snackbarHostState = SnackbarHostState()

    /**
     * All loads and saves go through this one helper over the context's settings store.
     */
    private val dataStore = DataStoreHelper(context.settings)

    init {
        // The defaults are the ones GameState and MainNavigation fall back to.
        scope.launch {
            // Enums are stored by name and read back with valueOf, which throws if a stored string
            // names no constant; a missing key falls back to the same default the holder starts
            // with.
            themeSettingState.value = ThemeSetting.valueOf(dataStore.getString(DataStoreKeys.THEME) ?: ThemeSetting.System.name)
            isSoundOnState.value = dataStore.getBoolean(DataStoreKeys.IS_SOUND_ON) ?: true
            isVibrationOnState.value = dataStore.getBoolean(DataStoreKeys.IS_VIBRATION_ON) ?: true
            gamePlayersTypeState.value = GameMode.valueOf(dataStore.getString(DataStoreKeys.GAME_PLAYERS_TYPE) ?: GameMode.PvA.name)
            firstPlayerState.value = FirstPlayer.valueOf(dataStore.getString(DataStoreKeys.FIRST_PLAYER) ?: FirstPlayer.DiceRolling.name)
            androidDifficultyState.value = AndroidDifficulty.valueOf(dataStore.getString(DataStoreKeys.ANDROID_DIFFICULTY) ?: AndroidDifficulty.Easy.name)
            // The stored size is used as read; only the gameSize setter coerces a size into range.
            gameSizeState.intValue = dataStore.getInt(DataStoreKeys.GAME_SIZE) ?: GameConstants.GAME_DEFAULT_SIZE
            // Names and shapes wait for saveNames: while the names are filled in (a recreation),
            // the holders keep the edits that were not saved yet.
            if (firstPlayerNameState.value.isEmpty() && secondPlayerNameState.value.isEmpty()) {
                // Missing names fall back to localized defaults from resources, so a first launch
                // shows default names rather than empty fields.
                firstPlayerNameState.value = dataStore.getString(DataStoreKeys.FIRST_PLAYER_NAME) ?: context.getString(R.string.first_player_default_name)
                secondPlayerNameState.value = dataStore.getString(DataStoreKeys.SECOND_PLAYER_NAME) ?: context.getString(R.string.second_player_default_name)
                firstPlayerShapeState.value = dataStore.getString(DataStoreKeys.FIRST_PLAYER_SHAPE) ?: Constants.Shapes.X_SHAPE
                secondPlayerShapeState.value = dataStore.getString(DataStoreKeys.SECOND_PLAYER_SHAPE) ?: Constants.Shapes.RING_SHAPE
            }
        }
    }

    /** A property over [state] whose every change is also saved by [save]. */
    private fun <T> saved(state: MutableState<T>, save: suspend (T) -> Unit) = object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = state.value

        // The holder is set before the save is launched, so the screen shows the new value at once
        // while the write runs later on scope; each set launches its own write, even when the
        // value is unchanged.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            state.value = value
            scope.launch { save(value) }
        }
    }

    /**
     * Each key stores the form that init reads back: enum names as strings and flags as booleans.
     */
    var themeSetting by saved(themeSettingState) { dataStore.setString(DataStoreKeys.THEME, it.name) }
    var isSoundOn by saved(isSoundOnState) { dataStore.setBoolean(DataStoreKeys.IS_SOUND_ON, it) }
    var isVibrationOn by saved(isVibrationOnState) { dataStore.setBoolean(DataStoreKeys.IS_VIBRATION_ON, it) }
    var gamePlayersType by saved(gamePlayersTypeState) { dataStore.setString(DataStoreKeys.GAME_PLAYERS_TYPE, it.name) }
    var firstPlayer by saved(firstPlayerState) { dataStore.setString(DataStoreKeys.FIRST_PLAYER, it.name) }
    var androidDifficulty by saved(androidDifficultyState) { dataStore.setString(DataStoreKeys.ANDROID_DIFFICULTY, it.name) }
    /**
     * This is private, so within this class the size changes only through the coercing gameSize
     * setter below.
     */
    private var savedGameSize by saved(gameSizeState) { dataStore.setInt(DataStoreKeys.GAME_SIZE, it) }

    /** Kept within GameConstants.GAME_SIZE_RANGE: a step past either end changes nothing. */
    var gameSize: Int
        get() = savedGameSize
        set(value) {
            // A value already at the limit still goes through savedGameSize, so the holder is set
            // and the store is rewritten with the same number.
            savedGameSize = value.coerceIn(GameConstants.GAME_SIZE_RANGE)
        }

    // Names and shapes are saved together, by saveNames.
    var firstPlayerName by firstPlayerNameState
    var secondPlayerName by secondPlayerNameState
    var firstPlayerShape by firstPlayerShapeState
    var secondPlayerShape by secondPlayerShapeState

    /**
     * Saves both names and shapes, unless a name is empty, the names are equal or the shapes are
     * equal; the snackbar says which.
     */
    fun saveNames() {
        // Checks run in order and the first match wins: names "Ann" and "Ann" with equal shapes
        // report only the names message. isBlank also rejects names made of spaces, and == is
        // case-sensitive, so "Ann" and "ann" pass.
        val message = when {
            firstPlayerName.isBlank() || secondPlayerName.isBlank() || firstPlayerName == secondPlayerName ->
                R.string.player_names_equal_or_empty
            firstPlayerShape == secondPlayerShape -> R.string.player_shapes_equal
            else -> R.string.data_saved
        }
        scope.launch {
            // The message id doubles as the success flag, so nothing is written unless every check
            // passed.
            if (message == R.string.data_saved) {
                dataStore.setString(DataStoreKeys.FIRST_PLAYER_NAME, firstPlayerName)
                dataStore.setString(DataStoreKeys.SECOND_PLAYER_NAME, secondPlayerName)
                dataStore.setString(DataStoreKeys.FIRST_PLAYER_SHAPE, firstPlayerShape)
                dataStore.setString(DataStoreKeys.SECOND_PLAYER_SHAPE, secondPlayerShape)
            }
            // showSnackbar suspends until the message is dismissed; the writes come first, so
            // "data saved" appears only after all four setString calls have returned.
            snackbarHostState.showSnackbar(context.getString(message))
        }
    }
}

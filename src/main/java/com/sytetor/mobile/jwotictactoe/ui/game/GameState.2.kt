package com.sytetor.mobile.jwotictactoe.ui.game

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty
import com.sytetor.mobile.jwotictactoe.domain.model.FirstPlayer
import com.sytetor.mobile.jwotictactoe.domain.model.GameCell
import com.sytetor.mobile.jwotictactoe.domain.model.GameMode
import com.sytetor.mobile.jwotictactoe.domain.model.GameVariant
import com.sytetor.mobile.jwotictactoe.domain.model.Player
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the game screen's state holder. Each game value lives in a rememberSaveable holder, so
 * board, turn, scores and settings survive recreation. The haptics, context and coroutine scope
 * are not saved; they come from the current composition. Saving the lists of GameCell and Player
 * values only works if those types can be stored in a Bundle, otherwise saving throws. A new game
 * starts from an empty board with size 3, no current player and all scores at zero.
 */
@Composable
fun rememberHomeState(
    hapticFeedback: HapticFeedback = LocalHapticFeedback.current,
    context: Context = LocalContext.current,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    gameCells: MutableState<List<List<GameCell>>> = rememberSaveable { mutableStateOf(emptyList()) },
    gameSize: MutableIntState = rememberSaveable { mutableIntStateOf(3) },
    currentPlayer: MutableState<Player?> = rememberSaveable { mutableStateOf(null) },
    players: MutableState<List<Player>> = rememberSaveable { mutableStateOf(emptyList()) },
    gamePlayersType: MutableState<GameMode> = rememberSaveable { mutableStateOf(GameMode.PvA) },
    isGameStarted: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) },
    isGameFinished: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) },
    winner: MutableState<Player?> = rememberSaveable { mutableStateOf(null) },
    gameType: MutableState<GameVariant> = rememberSaveable { mutableStateOf(GameVariant.Classic) },
    isGameDrew: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) },
    winnerCells: MutableState<List<GameCell>> = rememberSaveable { mutableStateOf(emptyList()) },
    androidDifficulty: MutableState<AndroidDifficulty> = rememberSaveable { mutableStateOf(AndroidDifficulty.Easy) },
    isRollingDices: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) },
    firstPlayerPolicy: MutableState<FirstPlayer> = rememberSaveable { mutableStateOf(FirstPlayer.DiceRolling) },
    lastPlayedCells: MutableState<List<GameCell>> = rememberSaveable { mutableStateOf(emptyList()) },
    player1Score: MutableIntState = rememberSaveable { mutableIntStateOf(0) },
    player2Score: MutableIntState = rememberSaveable { mutableIntStateOf(0) },
    drawScore: MutableIntState = rememberSaveable { mutableIntStateOf(0) }
) = remember(
    hapticFeedback,
    context,
    coroutineScope,
    gameCells,
    gameSize,
    currentPlayer,
    players,
    gamePlayersType,
    isGameStarted,
    isGameFinished,
    winner,
    gameType,
    isGameDrew,
    winnerCells,
    androidDifficulty,
    isRollingDices,
    firstPlayerPolicy,
    lastPlayedCells,
    player1Score,
    player2Score,
    drawScore,
) {
    // Built only when one of the remember keys changes identity. The holders keep the same
    // identity across recompositions, so the same GameState is normally reused. Its writes go
    // through the passed holders, so they are the ones saved.
    GameState(
        hapticFeedback = hapticFeedback,
        context = context,
        coroutineScope = coroutineScope,
        gameCells = gameCells,
        gameSize = gameSize,
        currentPlayer = currentPlayer,
        players = players,
        gamePlayersType = gamePlayersType,
        isGameStarted = isGameStarted,
        isGameFinished = isGameFinished,
        winner = winner,
        gameType = gameType,
        isGameDrew = isGameDrew,
        winnerCells = winnerCells,
        androidDifficulty = androidDifficulty,
        isRollingDices = isRollingDices,
        firstPlayerPolicy = firstPlayerPolicy,
        lastPlayedCells = lastPlayedCells,
        player1Score = player1Score,
        player2Score = player2Score,
        drawScore = drawScore
    )
}

package com.sytetor.mobile.jwotictactoe.ui.game

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.datastore.DataStoreHelper
import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty
import com.sytetor.mobile.jwotictactoe.domain.model.FirstPlayer
import com.sytetor.mobile.jwotictactoe.domain.model.GameCell
import com.sytetor.mobile.jwotictactoe.domain.model.GameConstants
import com.sytetor.mobile.jwotictactoe.domain.model.GameMode
import com.sytetor.mobile.jwotictactoe.domain.model.GameVariant
import com.sytetor.mobile.jwotictactoe.domain.model.Player
import com.sytetor.mobile.jwotictactoe.domain.model.PlayerType
import com.sytetor.mobile.jwotictactoe.domain.rules.GameRules
import com.sytetor.mobile.jwotictactoe.domain.rules.StandardGameRules
import com.sytetor.mobile.jwotictactoe.settings
import com.sytetor.mobile.jwotictactoe.ui.game.components.ringShape
import com.sytetor.mobile.jwotictactoe.ui.game.components.toName
import com.sytetor.mobile.jwotictactoe.ui.game.components.toShape
import com.sytetor.mobile.jwotictactoe.ui.game.components.xShape
import com.sytetor.mobile.jwotictactoe.util.Constants
import com.sytetor.mobile.jwotictactoe.util.Constants.DataStoreKeys
import kotlin.random.Random
import kotlin.random.nextInt
import kotlin.random.nextLong
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Mutable holder of all game UI state. It is hydrated from the settings store on construction and
 * then mutated in place by game actions such as playing a cell, switching the player or rolling
 * the dice.
 */
class GameState(
    private val hapticFeedback: HapticFeedback,
    private val context: Context,
    private val scope: CoroutineScope,
    var gameCells: MutableState<List<List<GameCell>>>,
    val gameSize: MutableIntState,
    var currentPlayer: MutableState<Player?>,
    var players: MutableState<List<Player>>,
    var gamePlayersType: MutableState<GameMode>,
    var isGameStarted: MutableState<Boolean>,
    var isGameFinished: MutableState<Boolean>,
    var winner: MutableState<Player?>,
    private var gameType: MutableState<GameVariant>,
    var isGameDrew: MutableState<Boolean>,
    var winnerCells: MutableState<List<GameCell>>,
    val androidDifficulty: MutableState<AndroidDifficulty>,
    val isRollingDices: MutableState<Boolean>,
    var firstPlayer: MutableState<FirstPlayer>,
    var lastPlayedCells: MutableState<List<GameCell>>,
    val player1Score: MutableIntState,
    val player2Score: MutableIntState,
    val drawScore: MutableIntState,
) {
    /* The active set of rules for the configured game size and Android difficulty; null until prepared. */
    private var gameRules: GameRules? = null

    private val dataStore = DataStoreHelper(context.settings)
    private var isSoundOn = true
    private var isVibrationOn = true

    init {
        /* Hydrate the state from the persisted settings; default to "on" when the value has never been saved. */
        scope.launch {
            isSoundOn = dataStore.getBoolean(DataStoreKeys.IS_SOUND_ON) ?: true
            isVibrationOn = dataStore.getBoolean(DataStoreKeys.IS_VIBRATION_ON) ?: true
            // The board and players are prepared here too, but isGameStarted stays false, so taps
            // are ignored until newGame runs.
            prepareGame()
        }
    }

    /**
     * Plays the given sound asset if sound is enabled in the settings.
     *
     * @param soundResId The Android sound resource to play.
     */
    private fun playSound(soundResId: Int) {
        if (!isSoundOn) return
        /* Create a provisional player that plays the sound once then releases itself to free resources. */
        val provisoryPlayer =
            MediaPlayer.create(
                context,
                soundResId,
            )
        // Each sound gets its own player, which releases itself when playback completes.
        provisoryPlayer.setOnCompletionListener {
            it.release()
        }
        provisoryPlayer.start()
    }

    /**
     * Starts a fresh game: prepares the board, optionally rolls the dice to choose the starting
     * player, and lets the AI answer first if it is its turn to play.
     */
    fun newGame() {
        scope.launch {
            // prepareGame resets isGameStarted to false, so the game is marked as started only
            // after setup completes.
            prepareGame()
            isGameStarted.value = true

            // Roll the dice after the game starts.
            if (firstPlayer.value == FirstPlayer.DiceRolling) {
                // This suspends until the animation ends, so an Android opening move waits for the
                // dice to settle.
                dummyDiceRolling()
            }

            // If android has to play first, make it play
            if (isAiTurnToPlay()) playCellByAi()
        }
    }

    private suspend fun prepareGame() {
        resetGame()
        // Must run before preparePlayers and prepareGameLogic, which read the mode, first-player
        // option, size and difficulty loaded here.
        prepareGameRules()
        preparePlayers()
        prepareGameLogic()
    }

    private fun resetGame() {
        winner.value = null
        isGameFinished.value = false
        isGameStarted.value = false
        isGameDrew.value = false
        lastPlayedCells.value = emptyList()
        gameCells.value = getEmptyBoard()
        winnerCells.value = emptyList()
    }

    fun playCell(cell: GameCell) {
        // Checked before the move as well, so a round that already ended has its finished flag set
        // before this move is applied.
        checkIfGameIsFinished()
        changeCellOwner(cell)
        checkIfGameIsFinished()

        // When user finished to play, if Android has to play now, then make it play
        if (isAiTurnToPlay()) {
            // The Android reply runs after a random delay in the coroutine, so playCell returns
            // before Android has moved.
            scope.launch {
                asyncPlayCellByAi()
            }
        }
    }

    /**
     * Asks the AI to choose a cell, plays it, and then re-evaluates the game outcome.
     */
    private fun playCellByAi() {
        checkIfGameIsFinished()
        // Tell android to play
        val cell: GameCell? = gameRules?.android?.play(gameCells.value)

        // With no rules prepared, or no cell chosen, nothing is played and the turn does not
        // change.
        cell?.let {
            changeCellOwner(it)
        }
        checkIfGameIsFinished()
    }

    private suspend fun asyncPlayCellByAi() {
        // Humanize android play with a short random delay
        delay(
            Random.nextLong(
                Constants.GameConfig.androidPlayDelayRange,
            ).toDuration(DurationUnit.MILLISECONDS),
        )

        // A new game started during the delay may have given the turn to the human.
        if (isAiTurnToPlay()) playCellByAi()
    }

    /**
     * True only in player-versus-Android mode while a started round is still in progress.
     */
    private fun isAiTurnToPlay(): Boolean =
        gamePlayersType.value == GameMode.PvA &&
            currentPlayer.value?.type == PlayerType.Android &&
            isGameFinished.value.not() &&
            isGameStarted.value

    private suspend fun prepareGameRules() {
        // Load gameSize
        gameSize.intValue = dataStore.getInt(DataStoreKeys.GAME_SIZE) ?: GameConstants.GAME_DEFAULT_SIZE
        // valueOf throws if the stored string matches no constant, so saved values must be exact
        // enum names.
        gamePlayersType.value =
            GameMode.valueOf(
                dataStore.getString(DataStoreKeys.GAME_PLAYERS_TYPE) ?: GameMode.PvA.name,
            )
        androidDifficulty.value =
            AndroidDifficulty.valueOf(
                dataStore.getString(DataStoreKeys.ANDROID_DIFFICULTY) ?: AndroidDifficulty.Easy.name,
            )
        firstPlayer.value =
            FirstPlayer.valueOf(
                dataStore.getString(DataStoreKeys.FIRST_PLAYER) ?: FirstPlayer.DiceRolling.name,
            )
    }

    private fun prepareGameLogic() {
        when (gameType.value) {
            GameVariant.Classic -> {
                gameRules =
                    StandardGameRules(
                        gameSize = gameSize.intValue,
                        androidDifficulty = androidDifficulty.value,
                    )
            }
        }
    }

    /**
     * The outer index is x and the inner is y, so gameCells[x][y]; a size of 3 gives nine cells
     * from (0,0) to (2,2).
     */
    private fun getEmptyBoard(): List<List<GameCell>> =
        (0..<gameSize.intValue).map { x ->
            (0..<gameSize.intValue).map { y ->
                GameCell(x, y)
            }
        }

    private suspend fun preparePlayers() {
        val firstPlayerName =
            dataStore.getString(DataStoreKeys.FIRST_PLAYER_NAME)
                ?: context.getString(R.string.first_player_default_name)
        val secondPlayerName =
            dataStore.getString(DataStoreKeys.SECOND_PLAYER_NAME)
                ?: context.getString(R.string.second_player_default_name)

        val firstPlayerShape = dataStore.getString(DataStoreKeys.FIRST_PLAYER_SHAPE)?.toShape() ?: xShape
        val secondPlayerShape = dataStore.getString(DataStoreKeys.SECOND_PLAYER_SHAPE)?.toShape() ?: ringShape

        // Random dice indexes for virtual dices roll
        val firstPlayerDice = Random.nextInt(Constants.GameConfig.diceRange)
        // The two rolls are independent and can be equal; ties are settled in
        // setFirstPlayerToDiceWinner.
        val secondPlayerDice = Random.nextInt(Constants.GameConfig.diceRange)

        players.value =
            createPlayers(
                firstPlayerName = firstPlayerName,
                firstPlayerShape = firstPlayerShape,
                firstPlayerDice = firstPlayerDice,
                secondPlayerShape = secondPlayerShape,
                secondPlayerDice = secondPlayerDice,
                secondPlayerName = secondPlayerName,
            )

        // Set first player
        if (firstPlayer.value == FirstPlayer.DiceRolling) {
            setFirstPlayerToDiceWinner()
        } else {
            currentPlayer.value = players.value.first()
        }
    }

    private fun setFirstPlayerToDiceWinner() {
        // The comparison uses >=, so a tie keeps the earlier player: dice 4 and 4 give the first
        // player the opening turn.
        currentPlayer.value =
            players.value.reduce { acc, player ->
                if (acc.diceIndex >= player.diceIndex) acc else player
            }
    }

    private fun createPlayers(
        firstPlayerName: String,
        firstPlayerShape: Shape,
        firstPlayerDice: Int,
        secondPlayerShape: Shape,
        secondPlayerDice: Int,
        secondPlayerName: String,
    ): List<Player> =
        buildList {
            add(
                Player(
                    name = firstPlayerName,
                    shape = firstPlayerShape.toName(),
                    diceIndex = firstPlayerDice,
                ),
            )

            // In PvA mode the stored second player name is ignored and the second player is always
            // of type Android.
            if (gamePlayersType.value == GameMode.PvA) {
                add(
                    Player(
                        name = context.getString(R.string.android),
                        shape = secondPlayerShape.toName(),
                        diceIndex = secondPlayerDice,
                        type = PlayerType.Android,
                    ),
                )
            } else {
                add(
                    Player(
                        name = secondPlayerName,
                        shape = secondPlayerShape.toName(),
                        diceIndex = secondPlayerDice,
                    ),
                )
            }
        }

    /**
     * Rolls the dice animation by cycling the virtual dice indexes a few times before settling
     * back to the final values produced when the players were created, then clears the rolling flag.
     */
    private suspend fun dummyDiceRolling() {
        playSound(R.raw.dice)
        if (isVibrationOn) hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)

        isRollingDices.value = true
        // Capture the real results before the loop below overwrites diceIndex with throwaway
        // values.
        val finalFirstPlayerDice = players.value.first().diceIndex
        val finalSecondPlayerDice = players.value.last().diceIndex

        /* Show a few random rolls */
        repeat(5) {
            // The animation rebuilds the list from the first and last entries only, which matches
            // the two players that createPlayers builds.
            players.value =
                    listOf(
                        players.value.first().copy(
                            diceIndex = Random.nextInt(Constants.GameConfig.diceRange),
                        ),
                        players.value.last().copy(
                            diceIndex = Random.nextInt(Constants.GameConfig.diceRange),
                        ),
                    )
            delay(100.toDuration(DurationUnit.MILLISECONDS))
            }

        /* Replace the last roll result (which can be repeatable) with final saved values */
        players.value =
            listOf(
                players.value.first().copy(
                    diceIndex = finalFirstPlayerDice,
                ),
                players.value.last().copy(
                    diceIndex = finalSecondPlayerDice,
                ),
            )
        delay(100.toDuration(DurationUnit.MILLISECONDS))
        delay(500.toDuration(DurationUnit.MILLISECONDS))
        // The flag is cleared only after the final values have been shown for 600 ms.
        isRollingDices.value = false
    }

    /**
     * Resolves the shape to draw for an owner, falling back to the default shapes when the
     * owner's shape can't be resolved.
     */
    fun getOwnerShape(owner: Player?): Shape =
        if (owner == players.value.first()) {
            // A null owner never equals the first player, so it falls through to the else branch
            // and resolves to ringShape.
            owner?.shape?.toShape() ?: xShape
        } else {
            owner?.shape?.toShape() ?: ringShape
        }

    /**
     * Switches the active player to the other side whenever a move is completed.
     */
    private fun changePlayer() {
        // Change player
        currentPlayer.value =
            if (currentPlayer.value == players.value.first()) {
                // Any current player not equal to the first one, including null, makes the first
                // player current.
                players.value.last()
            } else {
                players.value.first()
            }
    }

    private fun changeCellOwner(cell: GameCell) {
        // Feedback and sound fire even when the move is rejected because the cell is owned or the
        // game has not started or is finished.
        if (isVibrationOn) hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        playSound(R.raw.confirm)
        // Only process if the cell is not owned and game is started and not finished
        if (cell.owner == null && isGameStarted.value && !isGameFinished.value) {
            val updatedCell =
                cell.copy(
                    owner = currentPlayer.value,
                )
            // Grows by one cell per accepted move and is emptied only by resetGame.
            lastPlayedCells.value += updatedCell
            // Update game board
            gameCells.value =
                gameCells.value.map { row ->
                        row.map { cellToFind ->
                                if (cellToFind.x == cell.x && cellToFind.y == cell.y) {
                                    updatedCell
                                } else {
                                    cellToFind
                                }
                            }
                    }

            // Change player
            changePlayer()
        }
    }

    /**
     * Inspects the board for a winner or a draw; on victory it increments the matching score and
     * closes the round, on a draw it increments the draw score and closes the round.
     */
    private fun checkIfGameIsFinished() {
        // Skip the check if the game is already finished
        if (isGameFinished.value) return

        // Reassigned on every check, so it always reflects the current board.
        winner.value = findWinner()
        // Game finished with a winner
        if (winner.value != null) {
            if (winner.value == players.value.firstOrNull()) {
                player1Score.intValue++
            } else {
                player2Score.intValue++
            }
            finishGame()
            return
        }

        // Game finished with a draw
        if (gameRules?.isGameDrew(gameCells = gameCells.value) == true) {
            handleDrewGame()
        }
    }

    private fun handleDrewGame() {
        drawScore.intValue++
        finishGame()
        // Set after finishGame, so winnerCells is already taken from the rules when the draw flag
        // turns on.
        isGameDrew.value = true
    }

    private fun finishGame() {
        isGameFinished.value = true
        winnerCells.value = gameRules?.winnerCells ?: emptyList()
    }

    private fun findWinner(): Player? =
        when (gameType.value) {
            GameVariant.Classic -> gameRules?.findWinner(gameCells.value)
        }
}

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
    gameSize: MutableIntState = rememberSaveable { mutableIntStateOf(GameConstants.GAME_DEFAULT_SIZE) },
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
        scope = coroutineScope,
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
        firstPlayer = firstPlayerPolicy,
        lastPlayedCells = lastPlayedCells,
        player1Score = player1Score,
        player2Score = player2Score,
        drawScore = drawScore
    )
}

/*
 * Shows the portrait game screen: a collapsing top bar, a centred New game button, and a scrolling
 * column with an info card, player cards and the board. Every value shown comes from one
 * remembered homeState. Changes go back to it only through newGame from the button and playCell
 * from board taps. Visibility of each section follows homeState's started and rolling flags.
 */
package com.sytetor.mobile.jwotictactoe.ui.screens

import android.content.pm.ActivityInfo
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

import com.sytetor.mobile.jwotictactoe.ui.components.MainTopAppBar
import com.sytetor.mobile.jwotictactoe.ui.game.rememberHomeState
import com.sytetor.mobile.jwotictactoe.ui.game.components.GameBoard
import com.sytetor.mobile.jwotictactoe.ui.game.components.GameInfoCard
import com.sytetor.mobile.jwotictactoe.ui.game.components.PlayerCards
import com.sytetor.mobile.jwotictactoe.ui.theme.MutedGray
import com.sytetor.mobile.jwotictactoe.util.Utility

/**
 * Navigation stays with the caller: the two lambdas only reach MainTopAppBar's settings and about
 * icons, and modifier applies to the Scaffold alone.
 */
@Composable
fun GameScreen(
    onNavigateToSettings: () -> Unit,
    onNavigateToAbout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Runs on every composition with the portrait constant, so this screen asks for portrait
    // whatever orientation the app was in before.
    Utility.LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    // Holds all game state for the screen; every section below reads it, so they all show the same
    // game.
    val homeState = rememberHomeState()

    // The bar hides as content scrolls up and comes back on any scroll down, not only at the top.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    // The nestedScroll connection passes the column's scroll events to scrollBehavior; without it
    // the top bar would never collapse. The content Surface applies safeDrawingPadding before the
    // Scaffold's paddingValues, so it clears both system insets and the bar and button areas.
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MainTopAppBar(
                scrollBehavior = scrollBehavior,
                onSettingsIconClick = onNavigateToSettings,
                onAboutIconClick = onNavigateToAbout,
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text("New game") },
                icon = { Icon(Icons.Filled.Refresh, contentDescription = null) },
                onClick = { homeState.newGame() },
                containerColor = MutedGray,
            )
        },
        floatingActionButtonPosition = FabPosition.Center,
        content = { paddingValues ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .safeDrawingPadding()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp),
            ) {
                // verticalScroll lets the stacked sections scroll when the board and cards are
                // taller than a portrait screen, with 16dp between each section.
                Column(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Slides in from the left once the game starts. No exit is given, so hiding
                    // uses the Column's default AnimatedVisibility exit.
                    AnimatedVisibility(
                        visible = homeState.isGameStarted.value,
                        enter = slideInHorizontally(
                            animationSpec = tween(300),
                            initialOffsetX = { -it }, // slide from left
                        ),
                    ) {
                        // winnerName is null while there is no winner, because the safe call on
                        // winner yields null.
                        GameInfoCard(
                            modifier = Modifier.fillMaxWidth(),
                            playersType = homeState.gamePlayersType.value,
                            androidDifficulty = homeState.androidDifficulty.value,
                            winnerName = homeState.winner.value?.name,
                            isGameDrew = homeState.isGameDrew.value,
                        )
                    }

                    // Slides in from the right, the mirror of the info card, so the two enter from
                    // opposite sides together.
                    AnimatedVisibility(
                        visible = homeState.isGameStarted.value,
                        enter = slideInHorizontally(
                            animationSpec = tween(300),
                            initialOffsetX = { it }, // slide from right
                        ),
                    ) {
                        // Scores are read as plain ints, so the cards get the current counts.
                        PlayerCards(
                            first = homeState.firstPlayer.value,
                            players = homeState.players.value,
                            currentPlayer = homeState.currentPlayer.value,
                            player1Score = homeState.player1Score.intValue,
                            player2Score = homeState.player2Score.intValue,
                            drawScore = homeState.drawScore.intValue,
                        )
                    }

                    // The board needs the game started and no dice roll running. During a roll it
                    // scales out while the cards stay, then scales back in when the roll ends.
                    AnimatedVisibility(
                        visible = homeState.isGameStarted.value && !homeState.isRollingDices.value,
                        enter = scaleIn(),
                        exit = scaleOut(),
                    ) {
                        // The board only draws the cells; shapes come from getOwnerShape and taps
                        // go back to playCell. currentPlayerType is null when there is no current
                        // player.
                        GameBoard(
                            gameSize = homeState.gameSize.intValue,
                            gameCells = homeState.gameCells.value,
                            winnerCells = homeState.winnerCells.value,
                            isGameFinished = homeState.isGameFinished.value,
                            currentPlayerType = homeState.currentPlayer.value?.type,
                            shapeProvider = homeState::getOwnerShape,
                            onItemClick = homeState::playCell,
                        )
                    }
                    // Leaves 80dp below the board so the last row can scroll clear of the centred
                    // floating button that sits over the content.
                    Spacer(Modifier.height(80.dp))
                }
            }
        },
    )
}

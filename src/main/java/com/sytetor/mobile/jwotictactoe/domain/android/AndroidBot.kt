package com.sytetor.mobile.jwotictactoe.domain.android

import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty
import com.sytetor.mobile.jwotictactoe.domain.model.GameCell

/**
 * The [AndroidBot] interface represents the automated game mechanics and strategy-decision implementation of this android.
 * @see AndroidPlayer
 */
interface AndroidBot {
    /**
     * The difficulty of this player; or, how vulnerable the bot is.
     */
    val difficulty: AndroidDifficulty

    /**
     * Play the bot's move based on the current game state and difficulty.
     * @return Next move cell
     * @throws IllegalStateException - No move left available.
     * @throws IllegalArgumentException - An invalid move has been chosen
     */
    fun play(currentGameState: List<List<GameCell>>): GameCell
}

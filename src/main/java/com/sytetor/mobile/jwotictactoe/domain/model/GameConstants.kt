/*
 * Board side lengths run from 3 to 7, with 3 as the default.
 */
package com.sytetor.mobile.jwotictactoe.domain.model

object GameConstants {
    const val MIN_GAME_SIZE = 3
    const val MAX_GAME_SIZE = 7
    const val GAME_DEFAULT_SIZE = 3
    val GAME_SIZE_RANGE = MIN_GAME_SIZE..MAX_GAME_SIZE
}

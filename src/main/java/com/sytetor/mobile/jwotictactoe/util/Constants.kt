/*
 * Collects fixed values shared across the app: string keys for saved settings, the
 * AndroidDifficulty choices in order, two inclusive numeric ranges, and string identifiers for
 * player shapes.
 */
package com.sytetor.mobile.jwotictactoe.util

import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty

object Constants {
    object DataStoreKeys {
        const val THEME = "theme"
        const val GAME_SIZE = "gameSize"
        const val IS_SOUND_ON = "isSoundOn"
        const val IS_VIBRATION_ON = "isVibrationOn"
        const val ANDROID_DIFFICULTY = "androidDifficulty"
        const val FIRST_PLAYER = "firstPlayer"

        const val FIRST_PLAYER_NAME = "firstPlayerName"
        const val FIRST_PLAYER_SHAPE = "firstPlayerShape"
        const val SECOND_PLAYER_NAME = "secondPlayerName"
        const val SECOND_PLAYER_SHAPE = "secondPlayerShape"
        const val GAME_PLAYERS_TYPE = "gamePlayersType"
    }

    object GameConfig {
        /**
         * Order is Easy, Medium, Hard, so index 0 is the easiest choice.
         */
        val difficulties = listOf(
            AndroidDifficulty.Easy,
            AndroidDifficulty.Medium,
            AndroidDifficulty.Hard
        )
        /**
         * Inclusive on both ends, so values from 350 to 750 can occur.
         */
        val androidPlayDelayRange = 350L..750L
        /**
         * Inclusive, so it holds the six values 1 to 6.
         */
        val diceRange = 1..6
    }
    object Shapes {
        const val CIRCLE_SHAPE = "circleShape"
        const val RING_SHAPE = "ringShape"
        const val X_SHAPE = "xShape"
        const val RECTANGLE_SHAPE = "rectangleShape"
    }
}

/*
 * Shows a card that summarizes the current game: a heading, the title of the game mode, the
 * Android opponent's difficulty when the mode is PvA, and the game result through GameResult. It
 * holds no state of its own, since every value comes from its parameters, so the caller must pass
 * fresh winnerName and isGameDrew values for the result line to change.
 */
package com.sytetor.mobile.jwotictactoe.ui.game.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty
import com.sytetor.mobile.jwotictactoe.domain.model.GameMode
import com.sytetor.mobile.jwotictactoe.ui.theme.Black
import com.sytetor.mobile.jwotictactoe.ui.theme.MutedGray
import com.sytetor.mobile.jwotictactoe.ui.theme.White

/**
 * winnerName and isGameDrew have no defaults, so every caller must supply them; they go unchanged
 * to GameResult, which decides how to show them.
 */
@Composable
fun GameInfoCard(
    modifier: Modifier = Modifier,
    playersType: GameMode = GameMode.PvP,
    androidDifficulty: AndroidDifficulty = AndroidDifficulty.Easy,
    winnerName: String?,
    isGameDrew: Boolean,
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = MutedGray,
            contentColor = Black,
        )
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.game_info),
                color = Black,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
            )
            // The mode title is limited to one line, so a long localized title is cut off with an
            // ellipsis instead of wrapping and pushing the rows below it down.
            Text(
                text = stringResource(playersType.titleRes),
                color = White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The difficulty row appears only in PvA; in any other mode the androidDifficulty
            // argument is ignored, even when it keeps its Easy default.
            if(playersType == GameMode.PvA) {
                // The difficulty name is resolved to a string first and then passed as the format
                // argument of android_difficulty_var.
                Text(
                    text = stringResource(
                        R.string.android_difficulty_var,
                        stringResource(androidDifficulty.nameRes),
                    ),
                    color = White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            GameResult(
                winnerName = winnerName,
                isGameDrew = isGameDrew,
            )
        }
    }
}

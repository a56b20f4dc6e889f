package com.sytetor.mobile.jwotictactoe.ui.settings.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.ui.theme.White

/**
 * The RowScope receiver allows passing this as a Button content slot. No color is set, so the text
 * takes the content color the enclosing Button provides.
 */
internal val saveButtonLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = stringResource(R.string.save), fontSize = 16.sp, fontFamily = FontFamily(
            Font(R.font.poppins_bold)
        ), maxLines = 1
    )
}

/**
 * maxLines = 1 keeps the label on a single line however long the translated string is.
 */
internal val firstPlayerShapeLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(
            R.string.first_player_shape
        ), color = White, fontSize = 16.sp, fontFamily = FontFamily(
            Font(R.font.poppins_semi_bold)
        ), maxLines = 1
    )
}

internal val secondPlayerShapeLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(
            R.string.second_player_shape
        ), color = White, fontSize = 16.sp, fontFamily = FontFamily(
            Font(R.font.poppins_semi_bold)
        ), maxLines = 1
    )
}

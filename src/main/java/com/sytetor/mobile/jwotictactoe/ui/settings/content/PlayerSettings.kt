/*
 * Stateless Compose UI for the player section of the settings screen, where the caller owns every
 * value. Names and shapes arrive as strings, and each edit is passed straight back through its
 * callback. The caller must feed the new value back in for the screen to change.
 * PlayerCustomization stacks the name fields, a heading, the two shape pickers and a save button
 * inside one SettingsItemCard. Shapes are kept as name strings and turned into shape objects only
 * for display, then back into names when one is picked.
 */
package com.sytetor.mobile.jwotictactoe.ui.settings.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.ui.game.components.getShapes
import com.sytetor.mobile.jwotictactoe.ui.game.components.toName
import com.sytetor.mobile.jwotictactoe.ui.game.components.toShape
import com.sytetor.mobile.jwotictactoe.ui.game.components.ClickableShapes
import com.sytetor.mobile.jwotictactoe.ui.settings.components.SettingsItemCard
import com.sytetor.mobile.jwotictactoe.ui.theme.AshGray
import com.sytetor.mobile.jwotictactoe.ui.theme.Black
import com.sytetor.mobile.jwotictactoe.ui.theme.MediumGray
import com.sytetor.mobile.jwotictactoe.ui.theme.White
import com.sytetor.mobile.jwotictactoe.util.Constants

/**
 * Edits are reported at once through the change callbacks, while onSave only fires when the button
 * is tapped, so the caller decides when edited values are kept.
 */
@Composable
fun PlayerCustomization(
    firstPlayerName: String,
    onFirstPlayerNameChange: (String) -> Unit,
    secondPlayerName: String,
    onSecondPlayerNameChange: (String) -> Unit,
    firstPlayerShape: String,
    onFirstPlayerShapeChange: (String) -> Unit,
    secondPlayerShape: String,
    onSecondPlayerShapeChange: (String) -> Unit,
    onSave: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Every child below is passed as the card's content lambda, so the card decides how they are
    // arranged.
    SettingsItemCard(modifier = modifier, title = stringResource(R.string.player_names)) {
        PlayerNamesCustomizer(
            firstPlayerName = firstPlayerName,
            onFirstPlayerNameChange = onFirstPlayerNameChange,
            secondPlayerName = secondPlayerName,
            onSecondPlayerNameChange = onSecondPlayerNameChange
        )

        // Player Selection
        Text(
            text = stringResource(R.string.player_shapes),
            modifier = Modifier.padding(top = 16.dp),
            color = Black,
            fontSize = 20.sp,
            fontFamily = FontFamily(
                Font(
                    R.font.poppins_bold
                )
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Receives only the shape strings and their callbacks, so the shape pickers never see the
        // names or the save action.
        PlayerShapesCustomizer(
            firstPlayerShape = firstPlayerShape,
            onFirstPlayerShapeChange = onFirstPlayerShapeChange,
            secondPlayerShape = secondPlayerShape,
            onSecondPlayerShapeChange = onSecondPlayerShapeChange
        )

        // Save Button
        Button(
            onClick = onSave,
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .padding(top = 16.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(AshGray, Black),
            border = BorderStroke(2.dp, Black)
        ) { saveButtonLabel() }
    }
}

// Controls how the user selects the shape for each player
@Composable
fun PlayerShapesCustomizer(
    firstPlayerShape: String,
    onFirstPlayerShapeChange: (String) -> Unit,
    secondPlayerShape: String,
    onSecondPlayerShapeChange: (String) -> Unit
) {
    // The stored name is turned into a shape with toShape so the picker can mark the current
    // choice. A tapped shape is turned back with toName. If toName yields null, RING_SHAPE is sent
    // instead, so the callback always gets a non-null name.
    ClickableShapes(
        shapes = getShapes(),
        currentShape = firstPlayerShape.toShape(),
        description = firstPlayerShapeLabel
    ) { newShape -> onFirstPlayerShapeChange(newShape.toName() ?: Constants.Shapes.RING_SHAPE) }

    // This picker mirrors the first one with its own label and callback, but its null fallback is
    // X_SHAPE rather than RING_SHAPE.
    ClickableShapes(
        shapes = getShapes(),
        currentShape = secondPlayerShape.toShape(),
        description = secondPlayerShapeLabel
    ) { newShape -> onSecondPlayerShapeChange(newShape.toName() ?: Constants.Shapes.X_SHAPE) }
}

// Controls how the user updates each player's name
@Composable
fun PlayerNamesCustomizer(
    firstPlayerName: String,
    onFirstPlayerNameChange: (String) -> Unit,
    secondPlayerName: String,
    onSecondPlayerNameChange: (String) -> Unit
) {
    // ImeAction.Next on this field and Done on the second tell the keyboard which action key to
    // show. No KeyboardActions handler is set here, so the keyboard's default handling applies.
    NameField(
        label = stringResource(R.string.first_player_name),
        placeholder = stringResource(R.string.enter_name),
        value = firstPlayerName,
        onValueChange = onFirstPlayerNameChange,
        imeAction = ImeAction.Next
    )

    // The 8.dp top padding goes through NameField's modifier parameter and spaces this field below
    // the first one.
    NameField(
        label = stringResource(R.string.second_player_name),
        placeholder = stringResource(R.string.enter_name),
        value = secondPlayerName,
        onValueChange = onSecondPlayerNameChange,
        modifier = Modifier.padding(top = 8.dp),
        imeAction = ImeAction.Done
    )
}

/**
 * A controlled text field that shows value and reports every keystroke through onValueChange, so
 * the text only changes if the caller passes the new value back. singleLine keeps the name to one
 * line.
 */
@Composable
fun NameField(
    label: String,
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Next
) {
    // Text and cursor are black, the focused border is black and the unfocused border is ash gray.
    // Selected text gets a medium gray highlight with black handles.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Black,
        unfocusedTextColor = Black,
        cursorColor = Black,
        selectionColors = TextSelectionColors(
            handleColor = Black,
            backgroundColor = MediumGray
        ),
        focusedBorderColor = Black,
        unfocusedBorderColor = AshGray
    )
    // The caller's modifier comes first and fillMaxWidth is added after it, so padding passed in
    // (such as the second field's top padding) is applied outside the full-width sizing.
    TextField(
        modifier = modifier.fillMaxWidth(),
        label = { Text(text = label, color = Black, fontSize = 12.sp) },
        placeholder = {
            Text(
                text = placeholder,
                color = Black.copy(alpha = 0.5f),
                fontSize = 12.sp
            )
        },
        value = value,
        onValueChange = onValueChange,
        singleLine = true,
        colors = colors,
        keyboardOptions = KeyboardOptions(imeAction = imeAction)
    )
}

/**
 * Typed with a RowScope receiver so it can be handed directly to Button as its content lambda.
 */
internal val saveButtonLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(
        text = stringResource(R.string.save), fontSize = 16.sp, fontFamily = FontFamily(
            Font(R.font.poppins_bold)
        ), maxLines = 1
    )
}

/**
 * Passed as the first picker's description slot. White text with one line only.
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

/**
 * Same styling as the first label but reads the second player's string, and is used only by the
 * second picker.
 */
internal val secondPlayerShapeLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(
            R.string.second_player_shape
        ), color = White, fontSize = 16.sp, fontFamily = FontFamily(
            Font(R.font.poppins_semi_bold)
        ), maxLines = 1
    )
}

/*
 * Shows a modal single-choice list in which each option is a row with a radio button and a label,
 * and the option equal to currentItem is marked. Tapping any row reports that option through
 * onOptionChanged and then closes the dialog through onDismiss. The dialog has no confirm button,
 * so it closes only by picking an option or by a dismiss request.
 */
package com.sytetor.mobile.jwotictactoe.ui.settings.components

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.ui.theme.Black
import com.sytetor.mobile.jwotictactoe.ui.theme.GrayLight

/**
 * Options are matched to currentItem with T's equals, so if currentItem is not in options no row
 * is checked, and any duplicates of it are all checked. The label defaults to toString().
 */
@Composable
fun <T> SettingsSelectorDialog(
    title: String,
    options: List<T>,
    currentItem: T,
    onDismiss: () -> Unit,
    onOptionChanged: (T) -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    displayProvider: (T, Context) -> String = { option, _ -> option.toString() }
) {
    // The context is read once per composition and passed to every displayProvider call.
    val context = LocalContext.current
    // confirmButton is empty, so the dialog shows no buttons.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismiss,
        confirmButton = {},
        icon = icon,
        title = {
            Text(title)
        },
        text = {
            Column(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .selectableGroup(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // For example, with options [3, 4, 5] and currentItem 4, only the second row is
                // selected.
                options.forEach { option ->
                    val selected = option == currentItem
                    // The whole row is the click target. onOptionChanged runs before onDismiss,
                    // and it runs even when the tapped option is already selected.
                    Row(
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = selected,
                                role = Role.RadioButton,
                                onClick = {
                                    onOptionChanged(option)
                                    onDismiss()
                                }
                            )
                            .padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onClick is null, so the button only shows state; the row handles clicks
                        // and the radio-button role.
                        RadioButton(
                            selected = selected,
                            onClick = null,
                            modifier = Modifier.padding(end = 12.dp),
                            colors = RadioButtonDefaults.colors(selectedColor = Black)
                        )
                        // Each label comes from displayProvider, not directly from the option.
                        Text(
                            text = displayProvider(option, context),
                            modifier = Modifier.padding(vertical = 12.dp),
                            color = Black,
                            fontFamily = FontFamily(Font(R.font.poppins_semi_bold))
                        )
                    }
                }
            }
        },
        containerColor = GrayLight
    )
}

/*
 * Builds two settings cards as composables: a theme picker and a sound and vibration card. Neither
 * card stores the setting values; current values come in as parameters and changes go out through
 * the caller's callbacks. The only local state is ThemeChangerCard's flag for whether the selector
 * dialog is open: tapping the theme row sets it, and dismissing the dialog clears it.
 */
package com.sytetor.mobile.jwotictactoe.ui.settings.content

import android.os.Build
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.DisplaySettings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.ui.components.designsystem.SwitchRow
import com.sytetor.mobile.jwotictactoe.ui.settings.ThemeSetting
import com.sytetor.mobile.jwotictactoe.ui.settings.components.SettingsItem
import com.sytetor.mobile.jwotictactoe.ui.settings.components.SettingsItemCard
import com.sytetor.mobile.jwotictactoe.ui.settings.components.SettingsSelectorDialog

@Composable
fun ThemeChangerCard(
    currentTheme: ThemeSetting,
    modifier: Modifier = Modifier,
    onCurrentThemeChange: (ThemeSetting) -> Unit
) {
    // Kept across recompositions by remember, but it resets to closed whenever the card leaves
    // composition.
    val shouldShowDialog = remember { mutableStateOf(false) }
    // Resolved once and reused as the dialog title, the card title and the row icon's content
    // description.
    val theme = stringResource(id = R.string.theme)
    // The dialog is composed only while the flag is true, so setting it to false removes the
    // dialog.
    if (shouldShowDialog.value) {
        // Offers every ThemeSetting entry, labelled through each entry's titleRes. The chosen
        // entry goes straight to onCurrentThemeChange.
        SettingsSelectorDialog(
            title = theme,
            options = ThemeSetting.entries,
            currentItem = currentTheme,
            onDismiss = { shouldShowDialog.value = false },
            onOptionChanged = onCurrentThemeChange,
            icon = {
                Icon(
                    imageVector = Icons.TwoTone.DisplaySettings,
                    contentDescription = null
                )
            },
            displayProvider = { item, context -> context.getString(item.titleRes) },
        )
    }
    SettingsItemCard(modifier = modifier, title = theme) {
        SettingsItem(onClick = { shouldShowDialog.value = true }) {
            Icon(
                imageVector = Icons.TwoTone.DisplaySettings,
                contentDescription = theme,
                modifier = Modifier.padding(end = 4.dp)
            )
            Text(text = stringResource(id = currentTheme.titleRes))
        }
        // Both conditions must hold: the System theme is selected and the device runs API 31
        // (Android 12) or later.
        if (currentTheme == ThemeSetting.System && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            DynamicThemeNotice(modifier = Modifier.padding(top = 8.dp))
        }
    }
}

@Composable
fun EffectsCard(
    isSoundOn: Boolean,
    isSoundOnChange: (Boolean) -> Unit,
    isVibrationOn: Boolean,
    isVibrationOnChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    SettingsItemCard(modifier = modifier, title = stringResource(id = R.string.effects)) {
        // The switches show the passed-in values, so a toggle appears only after the caller feeds
        // the new value back.
        SwitchRow(
            text = stringResource(id = R.string.sound_effects),
            checked = isSoundOn,
            onCheckedChange = isSoundOnChange,
        )
        SwitchRow(
            text = stringResource(id = R.string.vibrations_effects),
            checked = isVibrationOn,
            onCheckedChange = isVibrationOnChange,
        )
    }
}

@Composable
private fun DynamicThemeNotice(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = R.string.dynamic_theme_notice),
        modifier = modifier,
        textAlign = TextAlign.Justify
    )
}

/**
 * Draws the same icon with a null content description, so accessibility services skip it.
 */
internal val displaySettingsIcon: @Composable () -> Unit = @Composable {
    Icon(imageVector = Icons.TwoTone.DisplaySettings, contentDescription = null)
}

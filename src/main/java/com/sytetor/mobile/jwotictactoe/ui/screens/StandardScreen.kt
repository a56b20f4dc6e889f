/*
 * Builds on a Material Scaffold. The top bar holds the title text and a back-arrow button wired to
 * onBackClick, the optional snackbar host defaults to showing nothing, and the content sits in a
 * Box.
 */
package com.sytetor.mobile.jwotictactoe.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sytetor.mobile.jwotictactoe.ui.components.designsystem.GameIconButton

/** A secondary screen: a top bar with its title and a back button, the content below it. */
@Composable
fun StandardScreen(
    title: String,
    onBackClick: () -> Unit,
    snackbarHost: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    GameIconButton(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        onClick = onBackClick
                    )
                }
            )
        },
        snackbarHost = snackbarHost
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // The Box is padded by the Scaffold's paddingValues, so the content starts below the
            // top bar instead of under it.
            content()
        }
    }
}

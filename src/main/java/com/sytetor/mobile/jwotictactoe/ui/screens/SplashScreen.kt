package com.sytetor.mobile.jwotictactoe.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sytetor.mobile.jwotictactoe.R
import com.sytetor.mobile.jwotictactoe.ui.theme.AshGray
import com.sytetor.mobile.jwotictactoe.ui.theme.Black
import com.sytetor.mobile.jwotictactoe.ui.theme.White
import com.sytetor.mobile.jwotictactoe.util.SoundManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

/**
 * Composable function that displays the splash screen with animated elements.
 *
 * The splash screen includes a title, a slogan, and an image, all with fade and scale animations.
 * It plays a sound effect and calls a callback function when the splash screen finishes displaying.
 *
 * @param onSplashFinished A callback function to be executed when the splash screen finishes.
 * @param soundManager The sound manager used to play the splash screen sound.
 */
@Composable
fun SplashScreen(onSplashFinished: () -> Unit, soundManager: SoundManager) {
    // Starts false so the first frame shows everything hidden and the image at half scale; the
    // effect then flips it to start all enter animations together.
    val isVisible = remember { mutableStateOf(false) }

    // Define fonts
    val titleFamily = remember { FontFamily(Font(R.font.baloo)) }
    // The font families are remembered so they are not rebuilt on every recomposition.
    val sloganFamily = remember { FontFamily(Font(R.font.bungee)) }

    // Image scale animation.
    val imageScale by animateFloatAsState(
        targetValue = if (isVisible.value) 1f else 0.5f,
        animationSpec = tween(durationMillis = 1000),
        label = stringResource(R.string.image_scale_animation)
    )

    /**
     * Launched effect to play the splash screen sound and trigger the splash screen finished callback.
     *
     * It initiates the visibility of the splash elements, plays the splash sound, and waits for a specified duration
     * before calling the onSplashFinished callback.
     */
    LaunchedEffect(Unit) {
        // A plain remember is lost if the activity is recreated, so the effect runs again,
        // replaying the sound and restarting the delay.
        isVisible.value = true
        soundManager.playSplashSound()
        // 4000 ms outlasts the longest enter fade (the slogan's 2000 ms), so every element has
        // finished animating before the callback runs. The wait starts only after playSplashSound
        // returns.
        delay(4000.toDuration(DurationUnit.MILLISECONDS))
        // Not reached if the screen leaves composition during the delay, because leaving cancels
        // the effect.
        onSplashFinished()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AshGray),
        contentAlignment = Alignment.Center
    ) {
        // The spacer weights total 4.5, so the free height splits as 1.5/4.5 (a third) above the
        // title, 0.5/4.5 (about 11%) between title and slogan, 1/4.5 (about 22%) before the image
        // and a third below.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top Spacer with slightly more weight for the title
            Spacer(modifier = Modifier.weight(1.5f))

            // Animated Title Text
            AnimatedVisibility(
                visible = isVisible.value,
                enter = fadeIn(animationSpec = tween(durationMillis = 1500)),
                exit = fadeOut(animationSpec = tween(durationMillis = 500))
            ) {
                // All three fades start together, so the image appears first (1000 ms), then the
                // title (1500 ms), then the slogan (2000 ms).
                Text(
                    text = stringResource(R.string.tictactoe_title),
                    color = White,
                    fontSize = 56.sp,
                    fontFamily = titleFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 60.sp
                )
            }

            // Spacer between title and slogan
            Spacer(modifier = Modifier.weight(0.5f))

            // Animated Slogan Text with slight fade after title
            AnimatedVisibility(
                visible = isVisible.value,
                enter = fadeIn(animationSpec = tween(durationMillis = 2000)),
                exit = fadeOut(animationSpec = tween(durationMillis = 500))
            ) {
                Text(
                    text = stringResource(R.string.tictactoe_slogan),
                    color = Black.copy(alpha = 0.8f), // Slightly transparent
                    fontSize = 24.sp,
                    fontFamily = sloganFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 32.sp
                )
            }

            // Space between slogan and image
            Spacer(modifier = Modifier.weight(1f))

            // Animated Game Image
            AnimatedVisibility(
                visible = isVisible.value,
                enter = fadeIn(animationSpec = tween(durationMillis = 1000)),
                exit = fadeOut(animationSpec = tween(durationMillis = 500))
            ) {
                // Because clip and background come before scale, the grey circle stays full size
                // while only the image grows from 0.5 to 1.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.7f) // Width at 70%
                        .aspectRatio(1f) // Maintain aspect ratio
                        .clip(CircleShape)
                        .background(AshGray)
                        .scale(imageScale),
                    contentAlignment = Alignment.Center
                ) {
                    // The 0.85 fraction keeps a margin between the image and the circle's edge. A
                    // null description marks the image as decorative for accessibility services.
                    Image(
                        painter = painterResource(id = R.drawable.tictactoe),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize(0.85f)
                    )
                }
            }

            // Bottom Spacer with slightly more weight to balance the layout
            Spacer(modifier = Modifier.weight(1.5f))
        }
    }
}

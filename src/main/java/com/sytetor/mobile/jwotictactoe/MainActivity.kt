/*
 * Builds the main screen: colours the system bars, creates one SoundManager, starts the Mobile Ads
 * SDK and hands the SoundManager to the Compose navigation root. That same instance is released
 * when the activity is destroyed.
 */
package com.sytetor.mobile.jwotictactoe

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.toArgb
import com.google.android.gms.ads.MobileAds
import com.sytetor.mobile.jwotictactoe.ui.navigation.MainNavigation
import com.sytetor.mobile.jwotictactoe.ui.theme.AshGray
import com.sytetor.mobile.jwotictactoe.ui.theme.Transparent
import com.sytetor.mobile.jwotictactoe.util.SoundManager

class MainActivity : ComponentActivity() {

    /**
     * Assigned in onCreate before setContent, so the navigation always receives an initialized
     * instance, and onDestroy can release it.
     */
    private lateinit var soundManager: SoundManager

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Transparent.toArgb(), AshGray.toArgb()),
            navigationBarStyle = SystemBarStyle.dark(AshGray.toArgb())
        )
        super.onCreate(savedInstanceState)
        soundManager = SoundManager(this)
        MobileAds.initialize(this)
        setContent {
            MainNavigation(soundManager)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the sound resources this activity has held since onCreate; the composed UI was
        // given this same instance.
        soundManager.release()
    }
}

/*
 * Holds one MediaPlayer for the splash sound, which is created at construction, restarted on each
 * play request, and freed by release. If creation failed or release ran, the player is null and
 * play requests do nothing.
 */
package com.sytetor.mobile.jwotictactoe.util

import android.content.Context
import android.media.MediaPlayer
import com.sytetor.mobile.jwotictactoe.R

class SoundManager(private val context: Context) {

    private var splashSound: MediaPlayer? = null

    private val splashSoundId = R.raw.splash

    init {
        preloadSounds()
    }

    private fun preloadSounds() {
        try {
            // create returns a prepared player, or null if it fails.
            splashSound = MediaPlayer.create(context, splashSoundId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playSplashSound() {
        playSoundEffect(splashSound)
    }

    private fun playSoundEffect(mediaPlayer: MediaPlayer?) {
        mediaPlayer?.let { player ->
            // Restart from the beginning if the sound is already playing
            if (player.isPlaying) {
                player.stop()
                // A stopped player must be prepared again before start is allowed.
                player.prepare()
            }
            player.start()
        }
    }

    fun release() {
        // Call this method when sounds are no longer needed
        splashSound?.release()
        splashSound = null
    }
}

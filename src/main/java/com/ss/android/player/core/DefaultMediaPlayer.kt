package com.ss.android.player.core

import android.content.Context
import com.ss.android.application.article.music.AudioPlayer
import com.ss.android.player.core.api.MediaPlayer2

/**
 * The player that the factory falls back to: the framework MediaPlayer, as AudioPlayer drives it.
 * The context is the one the player is made for; the framework player needs none.
 */
class DefaultMediaPlayer(context: Context) : MediaPlayer2 by AudioPlayer()

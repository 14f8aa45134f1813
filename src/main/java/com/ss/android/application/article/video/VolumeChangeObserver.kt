/*
 * Singleton broadcast receiver that passes system volume changes to the listeners in its list, as
 * the ratio of the current music-stream volume to its maximum. The application context and the
 * audio manager are looked up lazily on first use, and the filter holds only the volume-change
 * action.
 */
package com.ss.android.application.article.video

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.article.video.PlayerEventListener

class VolumeChangeObserver private constructor() : BroadcastReceiver() {

    companion object {
        val instance: VolumeChangeObserver by lazy { VolumeChangeObserver() }
    }

    var listeners = mutableListOf<PlayerEventListener>()
    private val volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION"
    val applicationContext: Application? by lazy { AppContextHolder.getInstance().getApplication() }
    private var volumeFilter: IntentFilter = IntentFilter().apply {
        addAction(volumeChangedAction)
    }
    private val audioManager: AudioManager? by lazy { applicationContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (volumeChangedAction == intent?.action) {
            // getVolumeRatio is called afresh for each listener, so every listener gets the volume
            // at the moment of its own call.
            listeners.forEach {
                it.onVolumeChanged(getVolumeRatio())
            }
        }
    }

    /**
     * With no AudioManager, 0 is divided by Float.MAX_VALUE and the ratio is 0; with current 7 and
     * max 15 it is about 0.47.
     */
    fun getVolumeRatio(): Float {
        val current = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0F
        val max = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: Float.MAX_VALUE

        return current / max
    }

}

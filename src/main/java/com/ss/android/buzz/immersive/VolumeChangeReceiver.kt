/*
 * Turns system volume-change broadcasts into callbacks that carry the current music-stream volume,
 * sent to an observer held only weakly.
 */
package com.ss.android.buzz.immersive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import java.lang.ref.WeakReference

class VolumeChangeReceiver(
    volumeChangeObserver: VolumeChangeObserver,
    private val audioManager: AudioManager?
) : BroadcastReceiver() {
    companion object {
        private const val ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION"
        private const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }

    interface VolumeChangeObserver {
        fun onVolumeChanged(volume: Int)
    }

    /**
     * A weak reference, so this receiver does not keep the observer alive; once the observer is
     * collected, broadcasts are dropped.
     */
    private val observerRef = WeakReference(volumeChangeObserver)

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or a missing stream-type extra (read as -1), fails this test.
        if (ACTION_VOLUME_CHANGED == intent?.action
            && intent?.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
        ) {
            // Sends the volume read now from AudioManager rather than from the intent; a null
            // AudioManager gives 0.
            observerRef.get()?.onVolumeChanged(audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0)
        }
    }
}

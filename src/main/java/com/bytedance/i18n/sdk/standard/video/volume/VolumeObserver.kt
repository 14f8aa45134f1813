/*
 * Passes system volume-change broadcasts on to listeners. The first addVolumeListener registers
 * one receiver on the application. Each broadcast then reads the music stream's current volume and
 * hands that number to every listener in the list. register removes a listener when its lifecycle
 * owner is destroyed.
 */
package com.bytedance.i18n.sdk.standard.video.volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners the music stream's volume each time the system volume changes.
 */
object VolumeObserver {
    private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"

    /**
     * Copy-on-write, so onReceive can iterate while other threads add or remove listeners. A
     * lambda added twice is called twice per change.
     */
    private val listeners = CopyOnWriteArrayList<(Int) -> Unit>()

    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The level comes from AudioManager, not from the intent's extras, so listeners always
            // get the music stream's volume. The broadcast is dropped when no AudioManager is
            // returned.
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            listeners.forEach { it(volume) }
        }
    }

    /** The listener hears every change from now on. */
    @Synchronized
    fun addVolumeListener(listener: (Int) -> Unit) {
        listeners.add(listener)
        if (!registered) {
            registered = true
            AppContextHolder.getInstance().getApplication().registerReceiver(receiver, IntentFilter(VOLUME_CHANGED_ACTION))
        }
    }

    @Synchronized
    fun removeVolumeListener(listener: (Int) -> Unit) {
        listeners.remove(listener)
    }

    /** The listener hears the changes until the owner is destroyed. */
    fun register(owner: LifecycleOwner, listener: (Int) -> Unit) {
        addVolumeListener(listener)
        // Removal waits for ON_DESTROY, so the listener keeps hearing changes while the owner is
        // only stopped.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeVolumeListener(listener)
            }
        })
    }

    fun observe(owner: LifecycleOwner, listener: (Int) -> Unit) = register(owner, listener)
}

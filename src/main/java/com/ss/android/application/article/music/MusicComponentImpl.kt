/*
 * Exposes audio focus requests as a ComponentLifecycle service and hands both calls to one
 * AudioFocusManager, created lazily from the first context passed in.
 */
package com.ss.android.application.article.music

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.component.audio.ComponentLifecycle

@ServiceBinding(value = ComponentLifecycle::class)
class MusicComponentImpl : ComponentLifecycle {
    private var audioFocusManager: AudioFocusManager? = null
    private fun getAudioFocusManager(context: Context): AudioFocusManager {
        // The manager is built without a PlayerStatusListener, so grant and focus change callbacks
        // reach no listener.
        return audioFocusManager ?: AudioFocusManager(context).apply {
            audioFocusManager = this
        }
    }

    override fun requestFocus(context: Context) {
        getAudioFocusManager(context).requestAudioFocus(context)
    }

    override fun abandonFocus(context: Context) {
        getAudioFocusManager(context).abandonAudioFocus(context)
    }
}

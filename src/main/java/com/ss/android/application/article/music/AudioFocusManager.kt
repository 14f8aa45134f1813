/*
 * Holds audio focus for media playback and turns system focus changes into onFocusGain and
 * onFocusLoss calls on the optional PlayerStatusListener. requestAudioFocus asks for full focus.
 * An immediate grant is reported right away, and a delayed grant is recorded for later. The change
 * listener built in init forwards a later gain only when a delayed grant or a transient loss is
 * pending. Both pending flags are shared by the request path and the focus callback, and they are
 * written under lock. abandonAudioFocus gives focus back with the same change listener and drops
 * the AudioManager, so the next call looks it up again.
 */
package com.ss.android.application.article.music

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusManager(context: Context, private var listener: PlayerStatusListener? = null) {
    /**
     * Set by a transient loss so that the next AUDIOFOCUS_GAIN is passed on as a resume; any gain
     * or permanent loss clears it.
     */
    private var resumeOnFocus = false
    /**
     * Set when the system answers a request with AUDIOFOCUS_REQUEST_DELAYED; the focus callback
     * clears it when the delayed gain arrives.
     */
    private var delayedFocus = false
    private var hasFocus = false
    private val lock = Any()
    private var audioManager: AudioManager? = null
    private var focusListener: AudioManager.OnAudioFocusChangeListener?

    init {
        audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    // A gain with neither flag set is not forwarded, because an immediate grant
                    // was already reported from requestAudioFocus.
                    if (delayedFocus || resumeOnFocus) {
                        synchronized(lock) {
                            delayedFocus = false
                            resumeOnFocus = false
                        }
                        listener?.onFocusGain()
                    }

                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    synchronized(lock) {
                        resumeOnFocus = false
                        delayedFocus = false
                    }
                    listener?.onFocusLoss()
                }

                // Example: a transient loss sets resumeOnFocus, so the following AUDIOFOCUS_GAIN
                // clears it and calls onFocusGain.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    synchronized(lock) {
                        resumeOnFocus = true
                        delayedFocus = false
                    }
                    listener?.onFocusLoss()
                }
                // Ducking reports a loss but leaves both flags alone, so a later gain is forwarded
                // only if one of them was already set.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> listener?.onFocusLoss()
            }
        }
    }

    fun requestAudioFocus(context: Context) {
        if (audioManager == null) {
            audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        }
        val listener = focusListener
        if (audioManager != null && listener != null) {
            var result: Int
            // API 26 and up use AudioFocusRequest, which allows a delayed grant; older versions
            // request focus on the music stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val focusRequest = with(AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)) {
                    val attributes = with(AudioAttributes.Builder()) {
                        setUsage(AudioAttributes.USAGE_MEDIA)
                        setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        build()
                    }
                    setAudioAttributes(attributes)
                    setAcceptsDelayedFocusGain(true)
                    setOnAudioFocusChangeListener(listener)
                    build()
                }
                result = audioManager!!.requestAudioFocus(focusRequest)
                synchronized(lock) {
                    when (result) {
                        AudioManager.AUDIOFOCUS_REQUEST_FAILED -> hasFocus = false
                        AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                            this.listener?.onFocusGain()
                            hasFocus = true
                        }
                        AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                            delayedFocus = true
                            hasFocus = false
                        }
                        else -> hasFocus = false
                    }
                }
            } else {
                result = audioManager!!.requestAudioFocus(listener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN)
                synchronized(lock) {
                    when (result) {
                        AudioManager.AUDIOFOCUS_REQUEST_FAILED -> hasFocus = false
                        AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                            this.listener?.onFocusGain()
                            hasFocus = true
                        }
                        AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                            delayedFocus = true
                            hasFocus = false
                        }
                        else -> hasFocus = false
                    }
                }
            }
        }
    }

    fun abandonAudioFocus(context: Context) {
        if (audioManager == null) {
            audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        }
        // Abandon audio focus.
        audioManager?.run {
            if (focusListener != null) {
                abandonAudioFocus(focusListener)
            }
        }
        // Cleared so the next request or abandon fetches the AudioManager again from the context
        // it is given.
        audioManager = null
    }

}

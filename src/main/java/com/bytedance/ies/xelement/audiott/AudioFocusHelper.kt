/*
 * Requests and releases audio focus for media playback, using AudioFocusRequest on Android O and
 * later and the older stream-based calls below it. On O and later, requestFocus keeps the built
 * request in focusRequest so that abandonFocus can pass the same object back. For abandonFocus to
 * reach the AudioManager on those versions, requestFocus must first have run on this instance;
 * otherwise it returns -1.
 */
package com.bytedance.ies.xelement.audiott

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusHelper(context: Context) {

    private val audioManager : AudioManager =  context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusRequest: AudioFocusRequest? = null

    fun requestFocus(listener: AudioManager.OnAudioFocusChangeListener): Int {
        // 申请声音焦点
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // Delayed gain is accepted, so the result can be AUDIOFOCUS_REQUEST_DELAYED and the
          // listener is told later when focus is granted.
          focusRequest  = android.media.AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                        AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                )
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(listener)
                .build()
           audioManager.requestAudioFocus(focusRequest!!)
        } else {
            audioManager.requestAudioFocus(
                     listener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    fun abandonFocus(listener: AudioManager.OnAudioFocusChangeListener) : Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let {
                audioManager.abandonAudioFocusRequest(focusRequest!!)
            } ?: -1
         } else {
            audioManager.abandonAudioFocus(listener)
        }
    }

}

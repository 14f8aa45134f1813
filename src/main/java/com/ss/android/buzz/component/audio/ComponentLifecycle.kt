package com.ss.android.buzz.component.audio

import android.content.Context

/** Takes and gives back the audio focus for the app's music. */
interface ComponentLifecycle {
    fun requestFocus(context: Context)

    fun abandonFocus(context: Context)
}

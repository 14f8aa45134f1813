/*
 * Immutable playback settings: a time in milliseconds plus autoplay and loop flags, both off by
 * default.
 */
package com.ss.android.buzz.immersive.view

class PlaybackOptions(
    val timeMs: Long,
    val autoPlay: Boolean = false,
    val loop: Boolean = false
)

package com.ss.android.buzz.immersive.base

/**
 * What a video media view plays (BuzzBaseVideoMediaView): itemId is the item whose video is
 * playing now.
 */
interface BaseVideoData {
    val itemId: Long
}

package com.bytedance.i18n.sdk.standard.video.utils

/**
 * Reads the engine's playback state (0 stopped, 1 playing, 2 paused, 3 error).
 */
object PlaybackUtils {
    /** Whether the player is busy with something other than playing: loading, or failed. */
    @JvmStatic
    fun isStateActive(playbackState: Int, isLoading: Boolean): Boolean = isLoading || playbackState == 3
}

package com.ss.ttvideoframework.events

/**
 * Carries the play's events (VideoPlayerConstants ids) to the layers over a player: sent at once on
 * the main thread, or posted to it from another thread.
 */
interface LayersLiveData {
    fun sendLiveEvent(event: Int, value: Any?)

    fun postLiveEvent(event: Int, value: Any?)
}

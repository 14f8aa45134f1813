package com.ss.ttvideoframework.events

/**
 * The events of a play (VideoPlayerConstants ids), told on the main thread to whoever observes
 * them: the page that plays and the layers over the video.
 */
interface PlayerLiveData {
    fun observeEvent(event: Int, callback: (Any?) -> Unit)
}

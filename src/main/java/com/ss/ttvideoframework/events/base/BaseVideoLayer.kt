package com.ss.ttvideoframework.events.base

import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.events.host.PlayerHostView

/**
 * A layer over a media view that reaches the view and its player, and sends and follows the play's
 * events by VideoPlayerConstants id.
 */
abstract class BaseVideoLayer : PlayerHostView() {
    fun getMediaView(): TTMediaView = playerHost

    fun getPlayer(): TTMediaView = playerHost

    fun sendLiveEvent(event: Int, value: Any? = 1) = playerHost.dispatchEvent(event, value)

    fun observeLiveEvent(event: Int, callback: (Any?) -> Unit) = onEvent(event, callback)

    /** The player takes no url while there is none. */
    fun TTMediaView.setDirectURL(url: String?) {
        url?.let { directURL = it }
    }
}

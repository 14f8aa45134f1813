package com.ss.ttvideoframework.events.host

import android.content.Context
import android.view.View
import com.ss.ttvideoframework.ctr.TTMediaView

/**
 * A layer over a media view (TTMediaView.addLayer): it makes its views over the video and follows
 * the play's events.
 */
abstract class PlayerHostView {
    lateinit var playerHost: TTMediaView

    /** The layer's view, which the media view adds over the video; null where the layer adds its own. */
    abstract fun createView(context: Context): View?

    fun onEvent(event: Int, callback: (Any?) -> Unit) = playerHost.observeEvent(event, callback)

    /** Told when the page that the media view plays for pauses, resumes and goes away (TTMediaView.bindLifecycle). */
    open fun onPause(context: Context) {}

    open fun onResume(context: Context) {}

    open fun onDestroy(context: Context) {}
}

package com.ss.ttvideoframework.events.layer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.events.host.PlayerHostView

/**
 * A layer over a media view that makes its views in onCreateView, follows the play's events by
 * LifecycleEvent id, and is told when its page pauses, resumes and goes away (onRelease).
 */
abstract class PlayerLayer : PlayerHostView() {
    val player: TTMediaView
        get() = playerHost

    val TTMediaView.isPrepared: Boolean
        get() = isReady()

    val TTMediaView.isPlaying: Boolean
        get() = isPlaying()

    fun TTMediaView.getMediaViewRootLayout(): ViewGroup = mediaViewRootLayout

    fun TTMediaView.getLifeCycleOwner(): LifecycleOwner? = lifecycleOwner

    /** Follows the event: reason gets the value that comes with it. */
    fun sendLiveEvent(event: Int, reason: (Any?) -> Unit) = onEvent(event, reason)

    abstract fun onCreateView(context: Context): View?

    override fun createView(context: Context): View? = onCreateView(context)

    open fun onRelease(context: Context) {}

    override fun onDestroy(context: Context) = onRelease(context)
}

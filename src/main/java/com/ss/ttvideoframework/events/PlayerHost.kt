/*
 * Defines a view host that is handed a player, a live-data channel and a media view tool, and then
 * routes events through them. bindAll calls the three bind methods in the order player, live data,
 * media tool. sendLiveEvent and postLiveEvent delegate to getLiveData(), and registerObserver
 * delegates to getPlayer(). These helpers therefore need those getters to return usable objects
 * first.
 */
package com.ss.ttvideoframework.events

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.base.LifecycleComponent

interface PlayerHost : LifecycleComponent, PlayerContextListener {

    fun bindAll(playerControlBroad: VideoPlayer, layersLiveData: LayersLiveData, mediaViewTool: MediaViewTool) {
        bindPlayerControl(playerControlBroad)
        bindLiveData(layersLiveData)
        bindMediaViewTool(mediaViewTool)
    }

    fun bindPlayerControl(playerControlBroad: VideoPlayer)

    fun bindLiveData(layersLiveData: LayersLiveData)

    fun bindMediaViewTool(mediaViewTool: MediaViewTool)

    fun createView(context: Context): View

    fun getPlayer(): VideoPlayer

    fun getLiveData(): LayersLiveData

    /**
     * Omitting value sends 1, so a caller that only signals an event can pass just its code.
     */
    fun sendLiveEvent(event: Int, value: Any? = 1) {
        getLiveData().sendLiveEvent(event, value)
    }

    fun postLiveEvent(event: Int, value: Any?) {
        getLiveData().postLiveEvent(event, value)
    }

    fun registerObserver(eventType: Int, owner: LifecycleOwner? = null, callbackMethod: (Any) -> Unit) {
        getPlayer().registerObserver(eventType, owner, callbackMethod)
    }
}

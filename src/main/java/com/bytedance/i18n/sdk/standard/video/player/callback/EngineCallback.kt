package com.bytedance.i18n.sdk.standard.video.player.callback

import com.bytedance.i18n.sdk.standard.video.action.VideoEngineStateEvent
import com.bytedance.i18n.sdk.standard.video.action.VideoReadyEvent
import com.bytedance.i18n.sdk.standard.video.action.VideoStateChangeEvent
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferEndAction
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferStartAction
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferingUpdateAction
import com.bytedance.i18n.sdk.standard.video.action.player.render.FirstFrameAction
import com.bytedance.i18n.sdk.standard.video.action.player.render.RenderEndAction
import com.bytedance.i18n.sdk.standard.video.action.player.size.VideoSizeAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayCompleteAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayErrorAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayStateAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayerPreparedEvent
import com.bytedance.i18n.sdk.standard.video.player.VideoPlayer2
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.utils.Error

/**
 * Hands the engine's callbacks to the player's own event bus, where VideoPlayer2 turns them into
 * player events, and to the player's dispatcher as the player actions that sections register for.
 */
class EngineCallback(private val player: VideoPlayer2) : VideoEngineListener {
    /** The engine was prepared since the last reset; the ready event goes out once. */
    private var prepared = false

    override fun onPrepared(engine: TTVideoEngine?) {
        if (!prepared) {
            prepared = true
            player.getEventBus().dispatchAction(VideoReadyEvent())
            player.getDispatcher().dispatchAction(PlayerPreparedEvent())
        }
    }

    override fun onPlaybackStateChanged(engine: TTVideoEngine?, state: Int) {
        player.getEventBus().dispatchAction(VideoEngineStateEvent(state))
        player.getDispatcher().dispatchAction(PlayStateAction(state))
    }

    /** Load state 2 (stalled) starts buffering, 1 (playable) ends it. */
    override fun onLoadStateChanged(engine: TTVideoEngine?, state: Int) {
        player.getEventBus().dispatchAction(VideoStateChangeEvent(state))
        when (state) {
            1 -> player.getDispatcher().dispatchAction(BufferEndAction(state))
            2 -> player.getDispatcher().dispatchAction(BufferStartAction(state))
        }
    }

    override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {
        player.getDispatcher().dispatchAction(BufferingUpdateAction(percent))
    }

    override fun onRenderStart(engine: TTVideoEngine?) {
        player.getDispatcher().dispatchAction(FirstFrameAction())
    }

    override fun onVideoSizeChanged(engine: TTVideoEngine?, width: Int, height: Int) {
        player.getDispatcher().dispatchAction(VideoSizeAction(width, height))
    }

    override fun onError(error: Error?) {
        error?.let { player.getDispatcher().dispatchAction(PlayErrorAction(it)) }
    }

    override fun onCompletion(engine: TTVideoEngine?) {
        player.getDispatcher().dispatchAction(PlayCompleteAction(player.isLooping()))
    }

    /** Forgets the last play, once the engine is released: nothing more is drawn. */
    fun reset() {
        prepared = false
        player.getDispatcher().dispatchAction(RenderEndAction())
    }
}

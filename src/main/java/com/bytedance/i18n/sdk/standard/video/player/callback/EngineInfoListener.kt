package com.bytedance.i18n.sdk.standard.video.player.callback

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.standard.video.action.player.engine.EngineInfoAction
import com.ss.ttvideoengine.VideoEngineInfoListener
import com.ss.ttvideoengine.VideoEngineInfos

/**
 * Passes what the engine learns while it plays to the player's page as EngineInfoAction.
 */
class EngineInfoListener(private val dispatcher: ActionDispatcher) : VideoEngineInfoListener {
    override fun onVideoEngineInfos(info: VideoEngineInfos?) {
        dispatcher.dispatchAction(EngineInfoAction(info))
    }
}

package com.bytedance.i18n.sdk.standard.video.action.player.engine

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.ttvideoengine.VideoEngineInfos

/**
 * Something that the engine learnt while it played, such as how much of the video its cache held.
 */
class EngineInfoAction(val engineInfo: VideoEngineInfos?) : HeloAction()

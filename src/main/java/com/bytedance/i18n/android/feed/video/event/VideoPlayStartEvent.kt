package com.bytedance.i18n.android.feed.video.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.video.VideoLayerConfig

/**
 * The card's video starts playing in its layer, laid out as [layerConfig] says.
 */
class VideoPlayStartEvent(val layerConfig: VideoLayerConfig? = null) : HeloAction()

package com.bytedance.i18n.sdk.standard.video.action.playback.status

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The section's video can't play: error is the engine's error, or an Error whose message names
 * the cause (such as "regeturl:play_url_empty").
 */
class VideoErrorEvent(val error: Any) : HeloAction()

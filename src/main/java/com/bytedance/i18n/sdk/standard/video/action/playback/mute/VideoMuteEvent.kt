package com.bytedance.i18n.sdk.standard.video.action.playback.mute

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player was muted or unmuted.
 */
class VideoMuteEvent(val isMute: Boolean) : HeloAction()

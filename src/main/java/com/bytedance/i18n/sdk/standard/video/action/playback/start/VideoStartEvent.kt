package com.bytedance.i18n.sdk.standard.video.action.playback.start

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player starts playing for the first time.
 */
class VideoStartEvent : HeloAction()

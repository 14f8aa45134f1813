package com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The video is shown again and starts loading.
 */
class VideoShowEvent : HeloAction()

package com.bytedance.i18n.videopreload.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The video at url was loaded ahead.
 */
class VideoPreloadEvent(val url: String?) : HeloAction()

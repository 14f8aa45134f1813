package com.bytedance.i18n.android.feed.video.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The card's video is prepared and ready to play.
 */
class VideoReadyEvent : HeloAction()

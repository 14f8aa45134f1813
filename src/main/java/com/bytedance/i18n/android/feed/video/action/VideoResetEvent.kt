package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The card's video was reset to show nothing (its controller let the player go).
 */
class VideoResetEvent : HeloAction()

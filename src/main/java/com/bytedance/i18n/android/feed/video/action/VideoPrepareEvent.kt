package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The video was prepared ahead on a surface that the section now shows.
 */
class VideoPrepareEvent : HeloAction()

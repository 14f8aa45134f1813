package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The list stopped scrolling on another item: pending prepares of this one are dropped.
 */
class ScrollStopEvent : HeloAction()

package com.bytedance.i18n.android.feed.video.event

/**
 * The same event as the controller sends, under the package that the cover and toolbar name.
 */
typealias VideoStateEvent = com.bytedance.i18n.android.feed.video.action.VideoStateEvent

package com.bytedance.i18n.android.feed.video.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The cover over the card's video is to be hidden.
 */
class HideCoverEvent : HeloAction()

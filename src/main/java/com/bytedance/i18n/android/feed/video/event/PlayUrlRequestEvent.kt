package com.bytedance.i18n.android.feed.video.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The card's play URL is missing or failed: a new one is to be fetched.
 */
class PlayUrlRequestEvent : HeloAction()

package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The viewer asked to try the card's failed video again: its controller loads and plays it anew.
 */
class RetryVideoAction : HeloAction()

package com.bytedance.i18n.android.feed.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Sent on a page when its feed list shows or hides, so that the page can let other gestures (such
 * as swiping to the next page) through only while the list shows.
 */
class FeedVisibilityAction(val isVisible: Boolean) : HeloAction(false)

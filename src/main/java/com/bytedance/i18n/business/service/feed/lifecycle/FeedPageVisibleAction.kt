package com.bytedance.i18n.business.service.feed.lifecycle

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Tells a feed page that it has become the visible page of its pager.
 */
class FeedPageVisibleAction : HeloAction()

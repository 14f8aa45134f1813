package com.ss.android.buzz.feed.framework.extend

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Tells a feed's components that a view shown over the feed closed, so that they rebind its cards. */
class FeedCloseAction : HeloAction()

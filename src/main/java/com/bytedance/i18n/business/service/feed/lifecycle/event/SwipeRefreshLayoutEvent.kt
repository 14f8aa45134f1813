package com.bytedance.i18n.business.service.feed.lifecycle.event

import com.ss.android.buzz.feed.framework.MainFeedSwipeRefreshLayoutCustom

/** Hands a feed's components the pull-to-refresh layout of the feed's view, each time it is made. */
class SwipeRefreshLayoutEvent(val refreshLayout: MainFeedSwipeRefreshLayoutCustom)

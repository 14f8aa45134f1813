package com.bytedance.i18n.business.service.feed.lifecycle.event

/** The feed's components hear under this name too whether the feed is shown to the user. */
typealias FeedStateEvent = com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent

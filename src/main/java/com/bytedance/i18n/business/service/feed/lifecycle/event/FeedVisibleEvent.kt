package com.bytedance.i18n.business.service.feed.lifecycle.event

/** The feed's components hear under this name too that the feed shows a load's result. */
typealias FeedVisibleEvent = com.bytedance.i18n.business.service.feed.lifecycle.model.FeedVisibleEvent

package com.bytedance.i18n.business.service.feed.lifecycle.model

import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedEngineEvent

/** The engine set up for a feed, under the name that some components take it by. */
typealias FeedComponentModel = FeedEngineEvent

package com.bytedance.i18n.business.service.feed.factory

import com.bytedance.i18n.business.service.feed.card.FeedCardService

/** The factory of feed fragments, under the name that the profile page asks for. */
typealias IFeedFragmentFactory = FeedCardService

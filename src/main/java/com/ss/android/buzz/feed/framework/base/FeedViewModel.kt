package com.ss.android.buzz.feed.framework.base

/** The view model of a main feed page, as the cards' bridges name it. */
typealias FeedViewModel = MainFeedViewModel

/** What a card may do to the feed that holds it, such as removing itself (removeItems). */
typealias FeedActions = AbsFeedViewModel

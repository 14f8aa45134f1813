package com.ss.android.buzz.feed.framework

/** The refresh spinner's service, under the name that the gallery tab takes it by. */
typealias SwipeRefreshConfig = FeedFrameworkService

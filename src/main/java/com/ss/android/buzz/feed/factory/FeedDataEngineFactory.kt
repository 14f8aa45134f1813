package com.ss.android.buzz.feed.factory

import com.ss.android.buzz.feed.framework.service.IFeedDataEngineService

/** The feed loader's maker, under the name that the video tab takes the older engine by. */
typealias FeedDataEngineFactory = IFeedDataEngineService

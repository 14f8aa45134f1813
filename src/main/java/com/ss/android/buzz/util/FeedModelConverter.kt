package com.ss.android.buzz.util

/** The video batch cache, under the name that the video tab takes it by. */
typealias FeedModelConverter = BatchVideoCacheService

package com.ss.android.buzz.feed.preload

import com.ss.android.buzz.feed.framework.service.JigsawEngineConfigProvider

/** The engine configuration's provider, under the name that the gallery tab takes it by. */
typealias FeedComponentRegistry = JigsawEngineConfigProvider

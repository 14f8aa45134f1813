package com.bytedance.i18n.business.service.feed.lifecycle.event

import com.ss.android.buzz.feed.framework.base.AbsFeedViewModel

/**
 * Tells a feed's components that the engine that loads the feed is set up, with the configuration
 * that they may add their interceptors to, before the feed first loads.
 */
class FeedEngineEvent(val engineConfig: AbsFeedViewModel.EngineConfig)

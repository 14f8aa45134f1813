package com.bytedance.i18n.business.service.feed.lifecycle.event

/**
 * Tells a feed's components that the feed has been created: its view model and the engine
 * configuration that loads it are in place, and no load has started yet.
 */
class FeedCreateEvent

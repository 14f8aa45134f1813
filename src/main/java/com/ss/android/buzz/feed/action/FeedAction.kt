package com.ss.android.buzz.feed.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * An action sent through a feed's action dispatcher; by default it may go unconsumed.
 */
open class FeedAction(mustHaveConsumer: Boolean = false) : HeloAction(mustHaveConsumer)

package com.bytedance.i18n.android.feed

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher

/** The dispatcher that a feed's components and cards send their actions through. */
fun FeedContext.getActionDispatcher(): ActionDispatcher = componentActionDispatcher

/** The dispatcher of a feed's components, or null while the feed has none. */
fun FeedContext.getComponentActionDispatcher(): ActionDispatcher? =
    this[ComponentActionDispatcherKey::class.java] as ActionDispatcher?

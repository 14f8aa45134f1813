package com.bytedance.i18n.android.feed.card.base

import com.ss.android.buzz.feed.framework.FeedClickCallback

/**
 * A card binder whose cards report clicks; the feed adapter hands it the feed's click callback
 * when it registers the binder.
 */
interface ClickableCardBinder {
    fun setClickCallback(callback: FeedClickCallback.Listener?)
}

package com.bytedance.i18n.android.feed.card.base

import androidx.lifecycle.LifecycleOwner
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

/**
 * What the binders of a feed card share: the locale its text is shown in, the category of the
 * feed, the lifecycle and page it is shown on, and the extra params its events carry. The section
 * configs of the card are built from it.
 */
open class FeedCardBase(
    val locale: Locale,
    val category: String,
    val lifecycleOwner: LifecycleOwner,
    val page: BasePageFragment?,
    val params: Map<String, Any?>?
) {
    /** Whether the card shows the article tags of a repost only; false unless a card config says so. */
    open val onlyRepost: Boolean
        get() = false

    /** Whether the card is shown on a profile page; false unless a card config knows its page. */
    open fun isProfile(): Boolean = false
}

typealias CardConfig = FeedCardBase

typealias FeedCardConfig = FeedCardBase

typealias BaseCardConfig = FeedCardBase

typealias CardBaseConfig = FeedCardBase

typealias BuzzCardConfig = FeedCardBase

package com.bytedance.i18n.android.jigsaw.card

import com.bytedance.i18n.android.feed.FeedContext

/**
 * Reads the marks that a feed keeps on its [FeedContext] under [MarkSectionKey]: a map from each
 * marked section to true (shown) or false (hidden). An unmarked section is neither.
 */
object SectionMarkHelper {
    private fun mark(feedContext: FeedContext, key: MarkSectionKey): Boolean? =
        (feedContext[MarkSectionKey::class.java] as? Map<*, *>)?.get(key) as? Boolean

    fun isMarkedHidden(feedContext: FeedContext, key: MarkSectionKey): Boolean = mark(feedContext, key) == false

    fun isMarkedShown(feedContext: FeedContext, key: MarkSectionKey): Boolean = mark(feedContext, key) == true
}

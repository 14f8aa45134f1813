package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel

/** The feed's card of the post itemId, or null when the feed does not show it. */
fun FeedExtendAdapter.findItemById(itemId: Long): JigsawItemModel? =
    items().firstOrNull { it is BaseArticleCardModel && it.itemId == itemId }

@JvmName("findFeedItemById")
fun findItemById(adapter: FeedExtendAdapter, itemId: Long): JigsawItemModel? = adapter.findItemById(itemId)

package com.bytedance.i18n.business.service.feed.lifecycle.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel

/**
 * Hands a feed's components one card of the feed as it comes on the list.
 */
class FeedModel(val model: JigsawItemModel) {
    /** What the card shows: a post under its group id, any other card under the card's own id. */
    val item = FeedItem((model as? JigsawCellModel)?.getGroupId() ?: model.id)

    class FeedItem(val id: Long)
}

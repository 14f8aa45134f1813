/*
 * Registers each bound feed item with the feed's impression manager, using the feed context's
 * impression group, and reports the item's cell style and group id. All of this happens only when
 * the holder's root view is an ImpressionView.
 */
package com.ss.android.buzz.card.impression

import com.bytedance.article.common.impression.ImpressionView
import com.bytedance.i18n.android.feed.FeedImpressionManager
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelItem
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.utility.BuzzUtility

abstract class FeedImpressionItemViewBinderV1<D : JigsawModelItem, V : FeedViewHolder<D>> :
    FeedItemViewBinder<D, V>() {

    override fun bindItem(holder: V, item: D) {
        (holder.itemView as? ImpressionView)?.let {
            FeedImpressionManager.getImpressionManager(feedContext)
                .bindImpression(FeedImpressionManager.getImpressionGroup(feedContext), item, it)
            BuzzUtility.reportCellStyle(item.cellType, item.listStyle)
            item.groupId?.let { BuzzUtility.reportGroupId(it) }
        }
    }
}

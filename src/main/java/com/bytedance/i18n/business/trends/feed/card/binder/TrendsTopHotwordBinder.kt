/*
 * Binds one hot-word item of the top trends strip to an image card view and reports its events. A
 * bind sets the data, a visibility callback that reports impressions, and a debounced click
 * handler, and it asks ImagePreloadManager to preload by the item id. A click on a linked item
 * resends the impressions marked as repeats, logs the click and, for a ranked item, sends a trends
 * click event.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.trends.event.TrendsEvents
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCardHelper
import com.bytedance.i18n.business.trends.feed.card.TrendsTopClickPosition
import com.bytedance.i18n.business.trends.feed.card.view.TrendsTopRecyclerImageCardView
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.image_preload.ImagePreloadManager
import com.ss.android.buzz.event.RecommendCardEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

class TrendsTopHotwordBinder(val eventParamHelper: EventParamHelper, val lifecycleOwner: LifecycleOwner?, val onItemClick: () -> Unit)
    : ItemViewBinder<BuzzHotWordsData, TrendsTopImageViewHolder>() {

    override fun onBindViewHolder(holder: TrendsTopImageViewHolder, item: BuzzHotWordsData) {
        // Hide changes are ignored; only a change to visible sends impressions.
        holder.cardView.setOnVisibilityChange { visible ->
            if (visible) {
                reportImpression(item)
            }
        }
        holder.cardView.bindData(item)
        holder.cardView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                // A click with no view, or on an item without a link, does nothing, not even the
                // repeat impression.
                if (view != null) {
                    item.link?.let { link ->
                        reportImpression(item, true)
                        TrendsTopCardHelper.logTopCardClick(
                            item.id.toString(),
                            link, TrendsTopClickPosition.ITEM, 1, eventParamHelper, onItemClick
                        )
                        // A missing rank counts as 0, so an unranked item still logs the top-card
                        // click but sends no trends click event.
                        val rank = item.rank ?: 0
                        if (rank > 0) {
                            TrendsEvents.TrendsClickEvent(eventParamHelper).apply {
                                setTrendId(item.id)
                                setTrendClass(sourceTypeOf(item.type))
                                // impr_id is kept as a string, and one that is missing or not
                                // numeric gives a null impression id.
                                setImprId(eventParamHelper.getString("impr_id")?.toLongOrNull())
                                setWithPic(1)
                                setRank(rank)
                            }.sendEvent()
                        }
                    }
                }
            }
        })
        item.id?.let {
            ImagePreloadManager.preloadAfter(it, "trendsTopCard", "trendsTopCard")
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TrendsTopImageViewHolder {
        return TrendsTopImageViewHolder(TrendsTopRecyclerImageCardView(inflater.context))
    }

    // Type 2 marks a topic, everything else is reported as a trend.
    private fun sourceTypeOf(type: Int?) = if (type == 2) "topic" else "trends"

    /**
     * This is a no-op when no lifecycleOwner was passed in; isRepay is true only on the click
     * path.
     */
    private fun reportImpression(item: BuzzHotWordsData, isRepay: Boolean = false) {
        lifecycleOwner?.let { owner ->
            reportHotwordImpression(owner, item.id, isRepay)
            reportTopicImpression(owner, item.id, item.rank, sourceTypeOf(item.type), isRepay)
        }
    }

    private fun reportHotwordImpression(lifecycleOwner: LifecycleOwner, topicId: Long?, isRepay: Boolean) {
        // The suffix key joins the topic id and impr_id, for example 42_7001, so the same item
        // under another impr_id gets a different key.
        RecommendCardEvents.RecommendCardShowEvent(eventParamHelper).apply {
            setTopicId(topicId.toString())
            setCardType("hot")
            setPosition("recommend_card_top")
            setIsCache(if(eventParamHelper.getBoolean("is_from_local", false)) 1 else 0)
            setIsRepay(if(isRepay) 1 else 0)
        }.sendEventNoDuplicate(lifecycleOwner, suffixKey = "${topicId}_${eventParamHelper.getString("impr_id")}")
    }

    private fun reportTopicImpression(lifecycleOwner: LifecycleOwner, id: Long?, rank: Int?, sourceType: String, isRepay: Boolean) {
        // For example, a null or 0 rank sends nothing and a rank of 3 sends a show event with rank
        // 3; this check is why rank can be passed on unchanged.
        val _rank = rank ?: 0
        if (_rank > 0) {
            TrendsEvents.TrendsShowEvent(eventParamHelper).apply {
                setTrendId(id)
                setTrendClass(sourceType)
                setImprId(eventParamHelper.getString("impr_id")?.toLongOrNull())
                setWithPic(1)
                setRank(rank)
                setIsRepay(if(isRepay) 1 else 0)
            }.sendEventNoDuplicate(lifecycleOwner, suffixKey = "${id}_${eventParamHelper.getString("impr_id")}")
        }
    }
}

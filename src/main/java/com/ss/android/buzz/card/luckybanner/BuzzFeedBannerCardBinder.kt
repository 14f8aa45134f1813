/*
 * Binds lucky-draw banner items into holders built around an inflated banner card view. It also
 * reports a banner exposure every time a bound view is attached to a window. Each bind first runs
 * the base impression binding, then the holder's own bind. It then swaps the view's attach
 * listener, so that a view carries at most one listener added by this binder.
 */
package com.ss.android.buzz.card.luckybanner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.model.AladdinEvent
import com.ss.android.buzz.event.model.BannerShowEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R
import java.util.WeakHashMap

@ServiceImpl(service = BuzzCardType::class)
class BuzzFeedBannerCardBinder(
    private val eventParamHelper: EventParamHelper,
    private val config: BuzzFeedBannerConfig
) : FeedImpressionItemViewBinderV1<BuzzFeedBannerItem, BuzzFeedBannerViewHolder>() {

    /**
     * Holds only the listener from the latest bind across all views. Removal uses the per-view
     * map, not this field.
     */
    private var attachListener: View.OnAttachStateChangeListener? = null

    /**
     * Maps each item view to the listener this binder added to it. The keys are weak, so an entry
     * goes away once its view is collected.
     */
    private val attachListeners = WeakHashMap<View, View.OnAttachStateChangeListener>()

    /**
     * Picks the event by the helper's "luck_draw_position". The search value posts an AladdinEvent
     * on a child helper that carries the item's id, type and url. Any other value, including null,
     * reports a BannerShowEvent at position "lucky_draw".
     */
    private fun reportLuckyDraw(item: BuzzFeedBannerItem) {
        // 这里feed和搜索命中逻辑不一样
        if (eventParamHelper.get("luck_draw_position") == "luck_draw_search") {
            EventParamHelper(eventParamHelper, BuzzFeedBannerCardBinder::class.java.name).apply {
                set("aladdin_type", "activity_card")
                set("aladdin_id", item.aladdinId?.toString())
                set("url", item.data.url)
            }.let {
                BuzzEventBus.post(AladdinEvent(it))
            }
        } else {
            BannerShowEvent().apply {
                position = "lucky_draw"
                url = item.data.url
            }.let {
                AsyncEventReporter.report(it)
            }
        }
    }

    override fun createHolder6(inflater: LayoutInflater, parent: ViewGroup): BuzzFeedBannerViewHolder {
        val bannerView = inflater.inflate(R.layout.ep, parent, false) as BuzzFeedBannerCardView
        // The holder gets its own child helper named after the holder class, not the binder's
        // helper itself.
        return BuzzFeedBannerViewHolder(
            bannerView,
            EventParamHelper(eventParamHelper, BuzzFeedBannerViewHolder::class.java.name)
            , config
        )
    }

    override fun bindItem(
        holder: BuzzFeedBannerViewHolder,
        item: BuzzFeedBannerItem
    ) {
        super.bindItem(holder, item)
        holder.bind(item)
        // Remove the listener stored by this view's previous bind before adding a new one;
        // removing a listener that is not registered here does nothing.
        attachListeners[holder.itemView]?.run {
            holder.itemView.removeOnAttachStateChangeListener(this)
        }
        object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {
            }

            /**
             * Fires on every attach, not just the first, so scrolling a view back onto the window
             * reports again. It uses the item captured at this bind.
             */
            override fun onViewAttachedToWindow(v: View?) {
                reportLuckyDraw(item)
            }

        }.let {
            attachListener = it
            attachListeners[holder.itemView] = it
            holder.itemView.addOnAttachStateChangeListener(it)
        }
    }

}

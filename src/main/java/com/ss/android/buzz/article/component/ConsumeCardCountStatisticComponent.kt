/*
 * Counts the cards a feed has received and attaches those counts to each refresh request as
 * parameters. onFeedCreate builds one ConsumeCardCountStatisticInterceptor and appends it to the
 * engine's result interceptors. onFeedRefresh reads the lateinit field, so it relies on
 * onFeedCreate having run first.
 */
package com.ss.android.buzz.article.component

import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedCreateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedRefreshEvent
import com.ss.android.buzz.article.interceptor.ConsumeCardCountStatisticInterceptor
import com.ss.android.buzz.feed.framework.FeedFragment

class ConsumeCardCountStatisticComponent(
    fragment: FeedFragment
) : FragmentComponent(fragment) {
    private lateinit var consumeCardStatisticInterceptor: ConsumeCardCountStatisticInterceptor

    override fun onFeedCreate(model: FeedCreateEvent) {
        super.onFeedCreate(model)
        consumeCardStatisticInterceptor = ConsumeCardCountStatisticInterceptor(feedFragment())
        feedFragment().feedViewModel().engineConfig().resultInterceptors().add(
            consumeCardStatisticInterceptor
        )
    }

    override fun onFeedRefresh(model: FeedRefreshEvent) {
        super.onFeedRefresh(model)
        // When isRefresh is set, the totals are cleared before they are written, so that request
        // reports 0 for both counts; other requests carry the totals accumulated since the last
        // clear.
        if (model.isRefresh) {
            consumeCardStatisticInterceptor.reset()
        }
        model.params["consume_card_count"] =
            consumeCardStatisticInterceptor.consumeCardCount.toString()
        model.params["consume_video_card_count"] =
            consumeCardStatisticInterceptor.videoCardCount.toString()
    }
}

package com.bytedance.i18n.business.topic.framework.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.event.helper.addExtraParamHelper
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Builds a tab of the topic page: a feed of the tab's category for the topic, whose id goes with
 * each request as the category parameter.
 */
@ServiceBinding(TabFragmentFactory::class)
class TopicFeedFragmentProvider : TabFragmentFactory {
    override fun getFeedType(): FeedType = FeedType.TOPIC_DETAIL_FEED_V2

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        // The tab adapter names the category; the admin pin page gives only the tab.
        val category = bundle.getString("category_name")
            ?: bundle.getParcelable<TabInfo>("tab_info")?.category
            ?: JigsawCoreEngineParam.CATEGORY_BUZZ_FORUM_DETAIL
        val topicId = bundle.getLong("topic_id").toString()
        val fragment = FeedFragment()
        // The topic's posts show as the feed's general cards.
        bundle.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        fragment.addExtraParamHelper(bundle, eventParamHelper ?: EventParamHelper(null, TopicFeedFragmentProvider::class.java.simpleName))
        fragment.requireArguments().putFeedArgumentConfig(
            FeedArgumentConfig(
                categoryNameParams = CategoryNameParams(category),
                jigsawCoreEngineParam = JigsawCoreEngineParam(
                    JigsawCoreEngineParam.FEED_TYPE_BUZZ_FEED, category, categoryParameter = topicId
                ),
                categoryParameter = topicId,
                scene = "TopicFeedFragment",
                feedComponentIds = arrayListOf("TopicFeedReadCountComponent")
            )
        )
        return fragment
    }
}

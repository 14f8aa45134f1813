/*
 * Bound as a TrendTagCallback; when tags load, it calls TopicReadCountRegistry's
 * addTopicFeedReadCountComponent extension on the loaded tag list.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import com.bytedance.i18n.business.topic.refactor.trends.feed.readcount.TopicReadCountRegistry
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(TrendTagCallback::class)
class TrendsReadCountListener:TrendTagCallback {
    override fun onTagsLoaded(list: ArrayList<String>) {
        with(TopicReadCountRegistry) { list.addTopicFeedReadCountComponent() }
    }

}

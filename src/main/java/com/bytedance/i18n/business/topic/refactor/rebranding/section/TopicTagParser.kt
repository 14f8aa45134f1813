/*
 * Builds a TopicTagInfo for every topic that is not a normal topic. It feeds that info into the
 * tag section's data; normal topics return before anything is fed.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.isNormalTopic

class TopicTagParser : DataParser<BuzzTopic, TopicTagSection> {
    override fun parse(
        data: BuzzTopic,
        section: TopicTagSection,
        deps: Map<Class<out Any>, List<Any>>?
    ) {
        if (data.isNormalTopic) {
            return
        }

        feedSectionData(section.topicTagData, TopicTagInfo(
            topicId = data.id,
            trendInfo = data.trendInfo,
            isTrendRank = data.isTrendRank ?: false,
            isOpinionTopic = data.forumLabel?.contains("opinion_topic") == true
        ))
    }
}

/*
 * Registers a parser factory that maps BuzzTopic data to TrendsTopicFollowSection and fills the
 * section's follow parser with a TopicFollowModel built from the topic.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.BuzzTopic

@ServiceBinding(DataParserFactory::class)
class TrendsTopicFollowDataParseFactory : DataParserFactory {
    override fun getDataClass(): Class<*> {
        return BuzzTopic::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return TrendsTopicFollowSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return TopicFollowDataParser()
    }

    class TopicFollowDataParser : DataParser<BuzzTopic, TrendsTopicFollowSection> {
        override fun parse(
            data: BuzzTopic,
            section: TrendsTopicFollowSection,
            viewModels: Map<Class<out Any>, List<Any>>?
        ) {
            // Only a showFollow value of exactly 1 builds a model; for any other value no follow
            // data is parsed. The model's arguments are id, innerForumType, forumLabel and
            // isFollowed, in that order.
            if (data.showFollow == 1) {
                parseSectionData(section.followDataParser, with(data) {
                    TopicFollowModel(id, innerForumType, forumLabel, isFollowed)
                })
            }
        }
    }
}

/*
 * Tells the section framework how to fill a discussion card. For TopicDiscussionModel data and
 * TopicDiscussionSectionGroup sections, it supplies TopicDiscussionParser, which stores the model
 * in the group's dataFetcher.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicDiscussionModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

/**
 * Registered as a SectionParserProvider. It hands the whole TopicDiscussionModel to the card's
 * root group.
 */
@ServiceBinding(service = SectionParserProvider::class)
class TopicDiscussionSectionGroupProvider : SectionParserProvider {

    class TopicDiscussionParser : DataParser<TopicDiscussionModel, TopicDiscussionSectionGroup> {
        override fun parse(
            data: TopicDiscussionModel,
            section: TopicDiscussionSectionGroup,
            sectionSourceMap: Map<Class<out Any>, List<Any>>?
        ) {
            // The whole model is stored unchanged; sectionSourceMap is not read.
            setFetcherValue(section.dataFetcher, data)
        }
    }

    override fun getDataClass(): Class<*> = TopicDiscussionModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = TopicDiscussionSectionGroup::class.java

    /**
     * A new parser is made on each call; it keeps no state of its own.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = TopicDiscussionParser()
}

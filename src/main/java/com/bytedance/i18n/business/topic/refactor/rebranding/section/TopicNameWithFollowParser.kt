/*
 * Fills the name-with-follow section from a BuzzTopic. It builds a TopicNameWithFollowInfo from
 * the topic's background, name, count text and follow state, then passes it to feedSectionData.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.isNormalTopic

class TopicNameWithFollowParser : DataParser<BuzzTopic, TopicNameWithFollowSection> {
    override fun parse(
        data: BuzzTopic,
        section: TopicNameWithFollowSection,
        deps: Map<Class<out Any>, List<Any>>?
    ) {
        // Both conditions must hold. Normal topics, and topics whose showFollow is anything other
        // than 1, feed nothing, so the section gets no data from this parser.
        if (!data.isNormalTopic && data.showFollow == 1) {
            feedSectionData(
                section.sectionData, TopicNameWithFollowInfo(
                    image = data.background,
                    topicName = data.name,
                    showCountText = data.showCountText,
                    isFollowed = data.isFollowed
                )
            )
        }
    }
}

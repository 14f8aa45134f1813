/*
 * Carries a topic carousel's creator and guide info plus whether the topic is an opinion topic.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.carousel

import com.ss.android.buzz.TopicCreatorInfo
import com.ss.android.buzz.TopicGuideInfo

data class TopicCarouselInfo(
    val creatorInfo: TopicCreatorInfo?,
    val guideInfo: TopicGuideInfo?,
    val opinionTopic: Boolean
) {
    /**
     * Replaces the generated toString, printing TopicCarousel and isOpinionTopic as labels.
     */
    override fun toString(): String {
        return "TopicCarousel(creatorInfo=" + creatorInfo + ", guideInfo=" + guideInfo + ", isOpinionTopic=" + opinionTopic + ")"
    }
}

package com.bytedance.i18n.ugc.publish.container.helper

import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.publish.title.ui.PublishTitleFragment
import com.bytedance.i18n.ugc.publish.topic.TopicBarFragment
import com.bytedance.i18n.ugc.publish.topic.hashtag.UgcPublishHashtagSectionFragment

/**
 * The sections that the publish page shows for its type, top to bottom, and their fragments.
 */
object SectionHelper {
    enum class SectionType {
        TITLE,
        HASHTAG,
        TOPIC
    }

    /** Every page type shows the text of the post, the hashtags recommended for it and the topic bar. */
    fun getSections(pageType: PublishPageType, params: IUgcPublishParams): List<SectionType> =
        listOf(SectionType.TITLE, SectionType.HASHTAG, SectionType.TOPIC)

    fun createFragments(sections: List<SectionType>): List<Fragment> = sections.map {
        when (it) {
            SectionType.TITLE -> PublishTitleFragment()
            SectionType.HASHTAG -> UgcPublishHashtagSectionFragment()
            SectionType.TOPIC -> TopicBarFragment()
        }
    }
}

package com.bytedance.i18n.ugc.publish.container.helper

import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.publish.params.IUgcMediaParams
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.publish.media.ui.PublishMediaSection
import com.bytedance.i18n.ugc.publish.permission.bean.UgcPublishPermissionItem
import com.bytedance.i18n.ugc.publish.permission.ui.UgcPublishPermissionFragment
import com.bytedance.i18n.ugc.publish.title.ui.PublishTitleFragment
import com.bytedance.i18n.ugc.publish.topic.TopicBarFragment
import com.bytedance.i18n.ugc.publish.topic.hashtag.UgcPublishHashtagSectionFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The sections that the publish page shows for its type, top to bottom, and their fragments.
 */
object SectionHelper {
    enum class SectionType {
        TITLE,
        MEDIA,
        HASHTAG,
        TOPIC,
        PERMISSION
    }

    /**
     * Every page type shows the text of the post, the hashtags recommended for it, the topic bar
     * and who may see the post; a page opened with media shows it below the text.
     */
    fun getSections(pageType: PublishPageType, params: IUgcPublishParams): List<SectionType> =
        if (params is IUgcMediaParams && params.effectMediaItems.isNotEmpty()) {
            listOf(SectionType.TITLE, SectionType.MEDIA, SectionType.HASHTAG, SectionType.TOPIC, SectionType.PERMISSION)
        } else {
            listOf(SectionType.TITLE, SectionType.HASHTAG, SectionType.TOPIC, SectionType.PERMISSION)
        }

    fun createFragments(sections: List<SectionType>, params: IUgcPublishParams, traceParams: UgcTraceParams, helper: EventParamHelper): List<Fragment> = sections.map {
        when (it) {
            SectionType.TITLE -> PublishTitleFragment()
            SectionType.MEDIA -> PublishMediaSection()
            SectionType.HASHTAG -> UgcPublishHashtagSectionFragment()
            SectionType.TOPIC -> TopicBarFragment()
            SectionType.PERMISSION -> UgcPublishPermissionFragment.create(
                traceParams, params.permission?.let { permission -> UgcPublishPermissionItem.of(permission) }, true, true, "", helper
            )
        }
    }
}

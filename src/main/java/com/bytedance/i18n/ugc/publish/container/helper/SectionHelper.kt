package com.bytedance.i18n.ugc.publish.container.helper

import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.publish.title.ui.PublishTitleFragment

/**
 * The sections that the publish page shows for its type, top to bottom, and their fragments.
 */
object SectionHelper {
    enum class SectionType {
        TITLE,
        TOPIC
    }

    /** Every page type starts with the text of the post. */
    fun getSections(pageType: PublishPageType, params: IUgcPublishParams): List<SectionType> = listOf(SectionType.TITLE)

    fun createFragments(sections: List<SectionType>): List<Fragment> = sections.mapNotNull {
        when (it) {
            SectionType.TITLE -> PublishTitleFragment()
            else -> null
        }
    }
}

/*
 * Registers through ServiceBinding a SectionDataConfig that links CommentCardData2 to
 * BuzzArticleDetailRootSectionGroup. The section framework uses the data class and the section
 * class to match them, then calls the parser to copy the card into the section. Unlike
 * FeedArticleTagSectionConfig, it does not override scene.
 */
package com.ss.android.buzz.detailrefactor.sectionconfig

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataConfig
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.detailrefactor.detailcontent.BuzzArticleDetailRootSectionGroup

@ServiceBinding(value = SectionDataConfig::class)
class BuzzArticleDetailRootSectionConfig : SectionDataConfig {
    override fun getDataClass(): Class<out Any> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return BuzzArticleDetailRootSectionGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        // Returns a new Parser on each call; the parser keeps no state, so instances are
        // interchangeable.
        return Parser()
    }

    class Parser : DataParser<CommentCardData2, BuzzArticleDetailRootSectionGroup> {

        override fun parse(
            data: CommentCardData2,
            section: BuzzArticleDetailRootSectionGroup,
            allData: Map<Class<out Any>, List<Any>>?
        ) {
            // Hands the whole card to the section's commentData holder and ignores allData.
            setData(section.commentData, data)
        }
    }
}

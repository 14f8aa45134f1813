/*
 * Pairs CommentCardData2 with FeedMultiLikeSection and supplies a parser that copies the item's
 * reaction info and liked flag into the section's two fetchers. canShowLogic and onBindView read
 * those fetchers.
 */
package com.ss.android.buzz.card.section2.commonsection.multilike

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDescriptor
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.util.extensions.hasLiked

@ServiceBinding(
    SectionDescriptor::class
)
class FeedMultiLikeSectionDescriptor : SectionDescriptor {
    override fun getDataClass(): Class<out Any> = CommentCardData2::class.java
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedMultiLikeSection::class.java
    override fun getDataParser(): DataParser<*, out AbsSection<*>> =
        FeedMultiLikeSectionParser()

    class FeedMultiLikeSectionParser : DataParser<CommentCardData2, FeedMultiLikeSection> {
        override fun parse(
            data: CommentCardData2,
            section: FeedMultiLikeSection,
            payloadMap: Map<Class<out Any>, List<Any>>?
        ) {
            bindSectionData(section.isCanShowSet(), data.feedItem.article.irregularActionInfo)
            // hasLiked is null when articleExtra is null. The section then still shows, since it
            // hides only when the flag is true.
            bindSectionData(section.checkSectionShowState(), data.articleInfo.articleExtra?.hasLiked)
        }
    }
}

/*
 * Registers a section description that maps CommentCardData2 card data to
 * FeedCoverTemplateChallengeTagSection and provides its parser. The parser calls extractChallenge
 * with the card data and, when a context exists, the category name. It stores a non-null result
 * into the section's isCanShowSet target.
 */
package com.ss.android.buzz.card.section2.commonsection.coverchallengetag

import com.bytedance.i18n.android.feed.categoryName
import com.bytedance.i18n.android.jigsaw2.helper.feedContextOrNull
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionInfo
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.card.section2.commonsection.challengetag.extractChallenge

@ServiceBinding(value = SectionInfo::class)
class CoverTemplateChallengeTagSectionInfo : SectionInfo {
    override fun getDataParser(): DataParser<*, out AbsSection<*>> =
        CoverTemplateChallengeTagDataParser()

    override fun getDataClass(): Class<*> = CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> =
        FeedCoverTemplateChallengeTagSection::class.java

    class CoverTemplateChallengeTagDataParser :
        DataParser<CommentCardData2, FeedCoverTemplateChallengeTagSection> {
        override fun parse(
            data: CommentCardData2,
            section: FeedCoverTemplateChallengeTagSection,
            preData: Map<Class<out Any>, List<Any>>?
        ) {
            // feedContextOrNull lets the parse continue without a feed context; the category is
            // then sent as null.
            val context = section.feedContextOrNull()
            extractChallenge(
                5,
                data,
                categoryId = context?.categoryName
            ).let {
                // No challenge means no write at all, so this card leaves the section's
                // isCanShowSet target untouched.
                if (it != null) {
                    setValue(section.isCanShowSet(), it)
                }
            }
        }
    }
}

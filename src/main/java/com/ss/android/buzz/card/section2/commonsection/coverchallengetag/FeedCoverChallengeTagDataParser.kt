/*
 * Pairs CommentCardData2 data with FeedCoverChallengeTagSection, so the section framework routes
 * such data through FeedCoverChallengeTagDataHandler.
 */
package com.ss.android.buzz.card.section2.commonsection.coverchallengetag

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(DataParserProvider::class)
class FeedCoverChallengeTagDataParser : DataParserProvider {
    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedCoverChallengeTagSection::class.java
    }

    /**
     * Returns a fresh handler on each call; the handler holds no fields, so recreating it changes
     * nothing.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedCoverChallengeTagDataHandler()
    }
}

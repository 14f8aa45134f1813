/*
 * Registered as a DataParseProvider through @ServiceBinding, it links CommentCardData2 items to
 * FeedArticleTagSection. It also supplies FeedArticleTagDataParser to fill that section's
 * fetchers.
 */
package com.ss.android.buzz.card.section2.commonsection.articletag

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParseProvider
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(DataParseProvider::class)
class FeedArticleTagDataParseProvider : DataParseProvider {

    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedArticleTagSection::class.java
    }

    /**
     * A new parser is returned on each call, and the parser keeps no fields of its own.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedArticleTagDataParser()
    }
}

/*
 * Pairs CommentCardData2 data with FeedCardRepostMediaSectionGroupMini sections and supplies the
 * callback that fills them. The ServiceBinding annotation registers it as a DataParserProvider.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(DataParserProvider::class)
class FeedCardRepostMediaSectionGroupMiniParser : DataParserProvider {
    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedCardRepostMediaSectionGroupMini::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        // Each call builds a new callback instance, so no callback state is shared between parses.
        return FeedCardRepostMediaSectionGroupMiniParseCallback()
    }

    override fun getTag(): String {
        // Keeps the interface's default tag unchanged.
        return super.getTag()
    }
}

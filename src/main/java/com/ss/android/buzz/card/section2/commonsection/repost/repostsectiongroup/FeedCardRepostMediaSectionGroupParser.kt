/*
 * Pairs CommentCardData2 data with FeedCardRepostMediaSectionGroup sections and hands out their
 * binding callback. The ServiceBinding annotation registers it as a DataParserProvider.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(DataParserProvider::class)
class FeedCardRepostMediaSectionGroupParser : DataParserProvider {
    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedCardRepostMediaSectionGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        // Returns a new callback on each call rather than a shared one.
        return FeedCardRepostMediaSectionGroupParseCallback()
    }

    override fun getTag(): String {
        // Uses the interface's default tag as is.
        return super.getTag()
    }
}

/*
 * Registers a DataParseConfig service that links CommentCardData2 card data to
 * FeedRepostUserHeadSection. The framework gets a RepostUserHeadDataParser that copies that data
 * into the section's fetchers, and each getDataParser call returns a new parser instance.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.reposthead

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParseConfig
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(DataParseConfig::class)
public final class RepostUserHeadDataParseConfig : DataParseConfig {
    override fun getDataClass(): Class<*> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedRepostUserHeadSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return RepostUserHeadDataParser()
    }
}

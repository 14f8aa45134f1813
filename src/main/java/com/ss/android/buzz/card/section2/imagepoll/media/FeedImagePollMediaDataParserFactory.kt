/*
 * Maps BuzzPollCardModel to FeedImagePollMediaSection and extracts the poll's own cover. It does
 * not override getTag, whereas FeedImagePollRepostDataParserFactory targets the same data and
 * section classes under the "repost" tag and feeds the cover of reposted content instead. Both
 * parsers write into the same section's dataFetcher.
 */
package com.ss.android.buzz.card.section2.imagepoll.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel

@ServiceBinding(DataParserFactory::class)
class FeedImagePollMediaDataParserFactory : DataParserFactory {

    class FeedImagePollMediaDataParser : DataParser<BuzzPollCardModel, FeedImagePollMediaSection> {
        override fun parse(
            data: BuzzPollCardModel,
            section: FeedImagePollMediaSection,
            map: Map<Class<out Any>, List<Any>>?
        ) {
            // The cover is dispatched only when isMediaVisible is true. Otherwise the fetcher
            // gets nothing from this parser, and canShowLogic may hide the section.
            if (data.isMediaVisible) {
                dispatchData(section.dataFetcher, data.pollCover)
            }
        }
    }

    override fun getDataClass(): Class<*> {
        return BuzzPollCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedImagePollMediaSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        // A new parser is created on each call; the parser holds no state of its own.
        return FeedImagePollMediaDataParser()
    }
}

/*
 * Binds FeedTextPollMediaSection to BuzzPollCardModel under the default parser name. Its parser
 * fills the section's fetcher with the card's own poll cover, but only when the card is not a poll
 * repost.
 */
package com.ss.android.buzz.card.section2.textpoll.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel

@ServiceBinding(value = DataParserFactory::class)
class TextPollDataParserFactory : DataParserFactory {
    override fun getTag(): String {
        return super.getParserName()
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedTextPollMediaSection::class.java
    }

    override fun getDataClass(): Class<*> {
        return BuzzPollCardModel::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return TextPollDataParser()
    }

    class TextPollDataParser : DataParser<BuzzPollCardModel, FeedTextPollMediaSection> {
        override fun parse(data: BuzzPollCardModel, section: FeedTextPollMediaSection, dataList: Map<Class<out Any>, List<Any>>?) {
            // Poll reposts are skipped here and left to the repost parser, which reads the cover
            // from the repost model instead.
            if (!data.isPollRepost()) {
                fetchSectionData(section.dataFetcher, data.getPollCoverModel())
            }
        }

    }
}

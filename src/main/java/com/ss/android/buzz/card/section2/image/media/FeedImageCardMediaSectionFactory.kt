/*
 * Registers, through ServiceBinding, a DataParserFactory that pairs BuzzImageCardModel data with
 * FeedImageCardMediaSection under the tag "repost". Its getters report the data class, section
 * class, parser and tag. The parser copies the media cover's gallery model into the section's data
 * fetcher only for valid reposts.
 */
package com.ss.android.buzz.card.section2.image.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel

@ServiceBinding(DataParserFactory::class)
class FeedImageCardMediaSectionFactory : DataParserFactory {
    override fun getDataClass(): Class<*> = BuzzImageCardModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedImageCardMediaSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedImageCardMediaDataParser()

    override fun getTag(): String = "repost"

    class FeedImageCardMediaDataParser : DataParser<BuzzImageCardModel, FeedImageCardMediaSection> {
        override fun parse(
            data: BuzzImageCardModel,
            section: FeedImageCardMediaSection,
            cacheList: Map<Class<out Any>, List<Any>>?
        ) {
            // Comparing to true treats a null commentInfo, a null repostInfo and a false isValid
            // alike, and the section is then left untouched. A null mediaCover also skips the
            // fetcher update.
            if (data.commentInfo?.repostInfo?.isValid == true) {
                data.mediaCover?.let {
                    setFetcherValue(section.dataFetcher, it.galleryCoverModel)
                }
            }
        }
    }
}

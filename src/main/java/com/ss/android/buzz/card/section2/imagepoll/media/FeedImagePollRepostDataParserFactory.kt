/*
 * Parser factory tagged "repost" that feeds FeedImagePollMediaSection with the cover of the
 * reposted content rather than the poll's own cover. It registers the same data and section
 * classes as the untagged media factory, and getTag tells them apart. The parser walks
 * commentInfo, then repostInfo, then repostModel, and stops without dispatching at the first null
 * or when isReposted is false, so a card that is not reposted sends nothing to the fetcher.
 */
package com.ss.android.buzz.card.section2.imagepoll.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel

@ServiceBinding(DataParserFactory::class)
class FeedImagePollRepostDataParserFactory : DataParserFactory {

    class FeedImagePollRepostDataParser : DataParser<BuzzPollCardModel, FeedImagePollMediaSection> {
        override fun parse(
            data: BuzzPollCardModel,
            section: FeedImagePollMediaSection,
            map: Map<Class<out Any>, List<Any>>?
        ) {
            val commentInfo = data.commentInfo
            if (commentInfo != null) {
                val repostInfo = commentInfo.repostInfo
                // Only reposted polls feed the cover of the reposted content
                if (repostInfo != null && repostInfo.isReposted()) {
                    val repostModel = data.repostModel
                    if (repostModel != null) {
                        // For example, a card with commentInfo but a null repostInfo never reaches
                        // this line, so the section receives no cover from this parser.
                        dispatchData(section.dataFetcher, repostModel.pollCoverModel)
                    }
                }
            }
        }
    }

    override fun getTag(): String {
        return "repost"
    }

    override fun getDataClass(): Class<*> {
        return BuzzPollCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedImagePollMediaSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedImagePollRepostDataParser()
    }
}

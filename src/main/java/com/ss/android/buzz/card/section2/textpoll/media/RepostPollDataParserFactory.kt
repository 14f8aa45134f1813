/*
 * Registered under the "repost" tag, this factory binds FeedTextPollMediaSection to
 * BuzzPollCardModel data. Its parser fills the section only when the card is a repost, and then it
 * uses the poll cover from the repost model.
 */
package com.ss.android.buzz.card.section2.textpoll.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel

@ServiceBinding(value = DataParserFactory::class)
class RepostPollDataParserFactory : DataParserFactory {
    override fun getTag(): String {
        return "repost"
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedTextPollMediaSection::class.java
    }

    override fun getDataClass(): Class<*> {
        return BuzzPollCardModel::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return RepostPollDataParser()
    }

    class RepostPollDataParser : DataParser<BuzzPollCardModel, FeedTextPollMediaSection> {
        override fun parse(data: BuzzPollCardModel, section: FeedTextPollMediaSection, dataList: Map<Class<out Any>, List<Any>>?) {

            // Counts as reposted only when comment info and repost info exist and isReposted is
            // true; any null along the chain counts as false.
            val isReposted = data.getCommentInfo()?.repostInfo?.isReposted() == true

            if (isReposted) {

                // A reposted card without a repost model fills nothing, so canShowLogic then hides
                // the section.
                val pollRepostModel = data.repostModel
                if (pollRepostModel != null) {
                    fetchSectionData(section.dataFetcher, pollRepostModel.pollCoverModel)

                }
            }

        }

    }
}

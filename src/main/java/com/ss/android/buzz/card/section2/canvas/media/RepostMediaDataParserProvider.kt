/*
 * Parses the reposted item's media for FeedCanvasMediaSection under the tag "repost". The tag
 * separates it from CanvasMediaDataParserProvider, which has the same data and section classes.
 * The parser sets imageMediaModel only when repost info is present and enabled and a repostModel
 * exists.
 */
package com.ss.android.buzz.card.section2.canvas.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel

@ServiceBinding(value = DataParserProvider::class)
class RepostMediaDataParserProvider : DataParserProvider {
    override fun getDataClass() = BuzzImageTextCardModel::class.java

    override fun getSectionClass() = FeedCanvasMediaSection::class.java

    override fun getDataParser(): DataParser<*, FeedCanvasMediaSection> {
        return RepostMediaDataParser()
    }

    override fun getTag() = "repost"

    class RepostMediaDataParser : DataParser<BuzzImageTextCardModel, FeedCanvasMediaSection> {
        override fun parse(
            data: BuzzImageTextCardModel,
            section: FeedCanvasMediaSection,
            extraData: Map<Class<out Any>, List<Any>>?
        ) {
            val repostInfo = data.commentInfo?.repostInfo
            // A missing commentInfo, a missing repostInfo or isEnabled being false each return
            // early without setting the fetcher, and a null repostModel does the same on the next
            // line.
            if (repostInfo == null || repostInfo.isEnabled.not()) {
                return
            }

            val repostModel = data.repostModel ?: return
            setFetcherValue(section.dataFetcher, repostModel.imageMediaModel)
        }

    }
}

/*
 * Copies the poll card's media model into the image poll repost section only when the card's
 * comment info holds repost info and that repost is enabled. A null comment info, null repost
 * info, disabled repost or null mediaInfo leaves the section's fetcher unset, so canShowLogic
 * keeps the section hidden.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.media.poll.image

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel

class FeedRepostImagePollCardDataParser :
    DataParser<BuzzPollCardModel, FeedRepostImagePollCardMediaSection> {
    override fun parse(
        data: BuzzPollCardModel,
        section: FeedRepostImagePollCardMediaSection,
        parserMap: Map<Class<out Any>, List<Any>>?
    ) {
        val repostInfo = data.commentInfo?.repostInfo

        if (repostInfo != null) {

            if (repostInfo.isEnabled) {
                data.mediaInfo()?.let {
                    setData(section.isCanShowSet(), it.mediaModel())
                }
            }

        }

    }
}

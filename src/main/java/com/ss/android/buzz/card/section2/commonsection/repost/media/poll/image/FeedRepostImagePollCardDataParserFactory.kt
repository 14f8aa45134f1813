/*
 * Pairs BuzzPollCardModel data with the image poll repost section and returns a new
 * FeedRepostImagePollCardDataParser on each getDataParser call.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.media.poll.image

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel

@ServiceBinding(DataParserFactory::class)
class FeedRepostImagePollCardDataParserFactory : DataParserFactory {
    override fun getSectionClass() = FeedRepostImagePollCardMediaSection::class.java

    override fun getDataClass() = BuzzPollCardModel::class.java

    override fun getDataParser() = FeedRepostImagePollCardDataParser()

    /**
     * The text poll factory returns the same tag and data class, so only the section class tells
     * the two factories apart.
     */
    override fun getTag() = "repost"
}

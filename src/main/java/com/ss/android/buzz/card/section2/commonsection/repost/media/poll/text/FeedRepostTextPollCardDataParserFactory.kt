/*
 * Pairs BuzzPollCardModel data with the text poll repost section and returns a new
 * FeedRepostTextPollCardDataParser on each getDataParser call.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.media.poll.text

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel

@ServiceBinding(DataParserFactory::class)
class FeedRepostTextPollCardDataParserFactory : DataParserFactory {
    override fun getSectionClass() = FeedRepostTextPollCardMediaSection::class.java

    override fun getDataClass() = BuzzPollCardModel::class.java

    override fun getDataParser() = FeedRepostTextPollCardDataParser()

    /**
     * The image poll factory returns the same tag and data class, so only the section class tells
     * the two factories apart.
     */
    override fun getTag() = "repost"
}

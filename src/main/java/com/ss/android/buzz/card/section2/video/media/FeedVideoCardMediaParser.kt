/*
 * Registered as a DataParserProvider, it links BuzzVideoCardModel data to
 * FeedVideoCardMediaSectionGroup so that MediaCardDataParser can fill that section's dataFetcher
 * with a cover model.
 */
package com.ss.android.buzz.card.section2.video.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(DataParserProvider::class)
class FeedVideoCardMediaParser : DataParserProvider {
    override fun getDataClass(): Class<*> = BuzzVideoCardModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedVideoCardMediaSectionGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        // Each call returns a new parser, and the parser itself holds no state.
        return MediaCardDataParser()
    }
}

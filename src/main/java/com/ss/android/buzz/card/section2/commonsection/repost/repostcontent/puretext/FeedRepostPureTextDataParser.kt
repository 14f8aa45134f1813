/*
 * Fills the pure-text repost section's fetchers from a text card model: repost info goes to the
 * fetcher returned by checkSectionShowState and the content model to the one returned by
 * isCanShowSet. Without comment info, nothing is filled.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.puretext

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

class FeedRepostPureTextDataParser : DataParser<BuzzTextCardModel, FeedRepostPureTextContentSection> {

    override fun parse(data: BuzzTextCardModel, section: FeedRepostPureTextContentSection, sectionDep: Map<Class<out Any>, List<Any>>?) {
        data.commentInfo?.let { commentInfo ->
            fetchSectionData(section.checkSectionShowState(), commentInfo.repostInfo)
            fetchSectionData(section.isCanShowSet(), commentInfo.contentModel)
        }
    }
}

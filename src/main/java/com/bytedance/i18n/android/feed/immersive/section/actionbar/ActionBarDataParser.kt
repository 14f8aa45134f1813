/*
 * Registered as a DataParserFactory, this pairs VerticalVideoImmersiveActionBarSection2 with
 * BuzzVideoCardModel data. When parse runs, it fills two of the section's fetchers from the card:
 * the feed action model and the article's repost tips text, which the bar's slices then read.
 */
package com.bytedance.i18n.android.feed.immersive.section.actionbar

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

/** Hands a video card's action model and repost tips to the immersive action bar section. */
@ServiceBinding(value = DataParserFactory::class)
class ActionBarDataParser : DataParserFactory, DataParser<BuzzVideoCardModel, VerticalVideoImmersiveActionBarSection2> {
    override fun getSectionClass(): Class<out AbsSection<*>> = VerticalVideoImmersiveActionBarSection2::class.java

    override fun getDataClass(): Class<*> = BuzzVideoCardModel::class.java

    /**
     * Each call hands out a new parser instead of reusing this factory instance.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = ActionBarDataParser()

    override fun parse(
        data: BuzzVideoCardModel,
        section: VerticalVideoImmersiveActionBarSection2,
        payload: Map<Class<out Any>, List<Any>>?
    ) {
        // The action model is rebuilt from the article on every parse, through
        // getFeedActionModelInfo.
        setFetcherValue(section.interactionBarFetcher, data.getFeedActionModelInfo())
        setFetcherValue(section.repostTipsFetcher, data.article.repostTipsText)
    }
}

package com.bytedance.i18n.android.feed.immersive.card

import android.view.View
import com.bytedance.i18n.android.jigsaw2.section.FeedRootSectionGroup
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

/**
 * The root of a vertical immersive video card: it holds the card's model, which
 * VideoCardDataParser hands in, and the card view whose placeholders hold its sections.
 */
class VerticalVideoImmersiveRootSectionGroup(sectionContext: SectionContext, cardView: View) :
    FeedRootSectionGroup<SectionConfig>(sectionContext, cardView) {

    val videoCardFetcher: DataFetcher<BuzzVideoCardModel> = fetcherFor()
}

/** The repost card's root: the same group, on the repost card's layout. */
typealias VerticalRepostVideoImmersiveRootSectionGroup = VerticalVideoImmersiveRootSectionGroup

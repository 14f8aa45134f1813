package com.ss.android.buzz.card.impression

import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder

/**
 * The base of the feed's card binders that build their cards from sections: it binds each model
 * to its JigsawCard as JigsawItemViewBinder does.
 */
abstract class FeedImpressionItemViewBinderV2<D : Any> : JigsawItemViewBinder<D>()

/*
 * Thin facade over SpanLayout and CardSpanBuilder. createConfig forwards to
 * SpanLayout.createTextConfig and leaves the fullCard and source-info flags at their defaults.
 * createSpanInfo pulls the rich span and the author from the content model.
 */
package com.ss.android.buzz.article.component

import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.uilib.textview.RichSpanTextHelper

object RichSpanTextFactory {
    fun createConfig(
        feedScene: String = "any",
        cardType: CardTypeForSpan = CardTypeForSpan.ANY,
        isRepost: Boolean = false,
        hardLimitWidth: Int = 0
    ): RichSpanTextHelper.TextViewConfig =
        SpanLayout.createTextConfig(
            feedScene = feedScene,
            cardType = cardType,
            forRepostCard = isRepost,
            hardLimitWidth = hardLimitWidth
        )

    /**
     * A null model passes a null span and a null author to CardSpanBuilder.
     */
    fun createSpanInfo(
        model: BuzzContentModel?,
        clickSpan: RichSpanCallback,
        feedScene: String,
        cardType: CardTypeForSpan,
        isRepost: Boolean = false
    ): RichSpanTextHelper.RichSpanConfig = CardSpanBuilder.buildSpanStyle(
        feedScene = feedScene,
        cardType = cardType,
        span = model?.contentRichSpan,
        clickSpan = clickSpan,
        author = model?.cacheArticle?.user
    )
}

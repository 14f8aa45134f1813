package com.ss.android.buzz.card.textpollcard.model

import com.bytedance.i18n.android.feed.engine.source.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.StyleAwareCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.util.extensions.fillFromArticle

/**
 * Makes the card of a text poll (list style 64) from its stream item, as the image card's
 * transformer does for its style. The card keeps the style, by which the feed picks the text or
 * the image poll binder.
 */
@ServiceBinding(value = TransformCell::class)
open class BuzzPollCardModelTransformer : StyleAwareCell<BuzzPollCardModel> {
    override val style: Int
        get() = JigsawCellModel.LIST_STYLE_FEED_POLL

    override fun transform(source: Any, map: Map<String, Any>?): BuzzPollCardModel? {
        val article = extractArticle(source) ?: return null
        return BuzzPollCardModel(article.groupId, article.itemId, article.imprId.toString(), article.aggrType, article.hotTime)
            .also {
                it.listStyle = style
                it.fillFromArticle(article)
            }
    }
}

/** An image poll (list style 100) takes the same card. */
@ServiceBinding(value = TransformCell::class)
class BuzzImagePollCardModelTransformer : BuzzPollCardModelTransformer() {
    override val style: Int
        get() = JigsawCellModel.LIST_STYLE_FEED_IMAGE_POLL
}

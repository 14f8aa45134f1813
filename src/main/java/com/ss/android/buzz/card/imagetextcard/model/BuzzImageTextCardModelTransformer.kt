package com.ss.android.buzz.card.imagetextcard.model

import com.bytedance.i18n.android.feed.engine.source.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.StyleAwareCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.util.extensions.fillFromArticle

/**
 * Makes the card of an image-text post (list style 66) from its stream item, as the image card's
 * transformer does for its style.
 */
@ServiceBinding(value = TransformCell::class)
class BuzzImageTextCardModelTransformer : StyleAwareCell<BuzzImageTextCardModel> {
    override val style: Int
        get() = JigsawCellModel.LIST_STYLE_PURE_IMAGE_TEXT

    override fun transform(source: Any, map: Map<String, Any>?): BuzzImageTextCardModel? {
        val article = extractArticle(source) ?: return null
        return BuzzImageTextCardModel(article.groupId, article.itemId, article.imprId.toString(), article.aggrType, article.hotTime)
            .also { it.fillFromArticle(article) }
    }
}

/*
 * This transformer is registered as a TransformCell service and turns a raw feed source into a
 * BuzzImageCardModel for the card-image list style. transform extracts an article from the source.
 * It builds the model from the article's ids, impression id, aggregation type and hot time, then
 * fills the remaining fields from the article. A source with no extractable article gives null.
 */
package com.ss.android.buzz.card.imagecardv2.model

import com.bytedance.i18n.android.feed.engine.source.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.StyleAwareCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.util.extensions.fillFromArticle
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

@ServiceBinding(value = TransformCell::class)
class BuzzImageCardModelTransformer : StyleAwareCell<BuzzImageCardModel> {
    override val style: Int
        get() = JigsawCellModel.LIST_STYLE_CARD_IMAGE

    override fun transform(source: Any, map: Map<String, Any>?): BuzzImageCardModel? {
        val article = extractArticle(source)
        return if (article != null) {
            val model = BuzzImageCardModel(article.groupId, article.itemId, article.imprId.toString(),
                    article.aggrType, article.hotTime)
            // The model is filled before it is returned, so callers get a complete model.
            model.fillFromArticle(article)
            model
        } else {
            null
        }
    }
}

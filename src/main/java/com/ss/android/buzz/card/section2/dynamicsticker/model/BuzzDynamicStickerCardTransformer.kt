/*
 * Turns a raw feed source into a BuzzDynamicStickerCardModel for the dynamic sticker list style.
 * transform extracts the article, builds the model from its ids, parses the article's video model,
 * then fills the model and its extra data from that article.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.model

import com.bytedance.i18n.android.feed.engine.source.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.StyleAwareCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.videomodel.protobuf.parseVideoModel
import com.ss.android.buzz.util.extensions.buildArticleExtra
import com.ss.android.buzz.util.extensions.fillFromArticle
import com.ss.android.buzz.util.extensions.setArticleExtra
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * Bound as a TransformCell, and style tells the engine which list style this cell handles.
 */
@ServiceBinding(TransformCell::class)
class BuzzDynamicStickerCardTransformer : StyleAwareCell<BuzzDynamicStickerCardModel> {
    override val style: Int
        get() = JigsawCellModel.LIST_STYLE_CARD_DYNAMIC_STICKER

    override fun transform(source: Any, params: Map<String, Any>?): BuzzDynamicStickerCardModel? {
        // Returns null when no article can be extracted from the source.
        return extractArticle(source)?.let {
            val model = BuzzDynamicStickerCardModel(it.groupId, it.itemId, it.imprId.toString(), it.aggrType, it.hotTime)
            // Attach the parsed video model to the article's video
            it.video?.videoModel = it.video?.let { video -> video.parseVideoModel() }
            // The video model is parsed before this call, so the article already carries it when
            // the model is filled.
            model.fillFromArticle(it)
            model.setArticleExtra(buildArticleExtra(it))
            model
        }
    }
}

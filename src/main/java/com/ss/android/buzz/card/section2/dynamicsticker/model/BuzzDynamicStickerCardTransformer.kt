package com.ss.android.buzz.card.section2.dynamicsticker.model

import com.bytedance.i18n.android.feed.engine.convert.toArticleModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.StyleAwareCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.videomodel.protobuf.VideoModelConverter
import com.ss.android.buzz.util.extensions.buildArticleExtra
import com.ss.android.buzz.util.extensions.transformFrom

@ServiceBinding(TransformCell::class)
class BuzzDynamicStickerCardTransformer : StyleAwareCell {
    /**
     * Matches the listStyle 109 the card model sets, so cells of this style come here.
     */
    override fun getVersion(): Int {
        return 109
    }

    override fun createCardModel(source: Any, params: MutableMap<String, Any>?): BuzzDynamicStickerCardModel? {
        // Returns null when the source cannot be turned into an article model, so no card is
        // created.
        return toArticleModel(source)?.let {
            val model = BuzzDynamicStickerCardModel(it.groupId, it.itemId, it.imprId.toString(), it.aggrType, it.hotTime)
            // Attach the parsed video model to the article's video
            it.video?.videoModel = it.video?.let { video -> VideoModelConverter.parseVideoModel(video) }
            // Runs after the parsed video model is attached, so the model is filled from the
            // updated article.
            model.transformFrom(it)
            model.setArticleExtra(buildArticleExtra(it))
            model
        }
    }
}

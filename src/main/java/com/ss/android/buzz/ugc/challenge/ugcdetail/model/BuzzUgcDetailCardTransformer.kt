package com.ss.android.buzz.ugc.challenge.ugcdetail.model

import com.bytedance.i18n.android.feed.engine.util.toArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.StyleAwareCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.util.extensions.bindArticle

@ServiceBinding(value = TransformCell::class)
class BuzzUgcDetailCardTransformer : StyleAwareCell {

    /**
     * Kept equal to LIST_STYLE 57 in BuzzUgcDetailCardModel.
     */
    override fun getVersion(): Int = 57

    override fun createCardModel(
        source: Any,
        settingData: Map<String, Any?>
    ): BuzzUgcDetailCardModel? {
        // A source that cannot be converted to an article yields null, so no card model is built.
        val article = source.toArticle()
        return article?.let {
            BuzzUgcDetailCardModel(
                it.groupId, it.itemId,
                it.imprId.toString(),
                it.aggrType,
                it.hotTime
            ).apply {
                // The source article is bound to the new model here.
                this.bindArticle(it)
            }
        }
    }

}

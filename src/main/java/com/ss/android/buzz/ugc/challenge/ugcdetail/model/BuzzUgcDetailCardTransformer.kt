/*
 * Registers a cell transformer whose style value equals the card model's list style, so it builds
 * BuzzUgcDetailCardModel instances from feed sources. transform extracts an article from the
 * source and returns null when there is none. Otherwise it constructs the model from the article's
 * ids, impression id and ranking fields, then fills the remaining state from the same article.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail.model

import com.bytedance.i18n.android.feed.engine.source.extractArticle
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.StyleAwareCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.util.extensions.fillFromArticle

@ServiceBinding(value = TransformCell::class)
class BuzzUgcDetailCardTransformer : StyleAwareCell<BuzzUgcDetailCardModel> {

    override val style: Int get() = 57

    override fun transform(
        source: Any,
        settingData: Map<String, Any>?
    ): BuzzUgcDetailCardModel? {
        val article = extractArticle(source)
        return article?.let {
            BuzzUgcDetailCardModel(
                it.groupId, it.itemId,
                it.imprId.toString(),
                it.aggrType,
                it.hotTime
            ).apply {
                this.fillFromArticle(it)
            }
        }
    }

}

package com.bytedance.i18n.business.trends.videovote.model

import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.DefaultTransformCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.business.trends.feed.parser.toModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject
import com.ss.android.utils.GsonProvider

@ServiceBinding(value = TransformCell::class)
class BuzzVideoVoteCardTransformer : DefaultTransformCell<BuzzVideoVoteCardModel> {
    /**
     * Accepts either a Gson JSON tree or a protobuf stream item; any other source returns null
     * instead of throwing.
     */
    override fun transform(source: Any, extraInfo: Map<String, Any>?): BuzzVideoVoteCardModel? {
        return when (source) {
            is JsonObject -> GsonProvider.getGson().fromJson(source, BuzzVideoVoteCardModel::class.java)
            is Item -> source.article_card.toModel<BuzzVideoVoteCardModel>(null)
            else -> null
        }
    }

    /**
     * The engine looks a card's transformer up by "<cell_type>_<list_style>", which the key gives
     * as "<version>_<style>": the vote card is cell 431 (an article card) of list style 106.
     */
    override val style: Int
        get() = 106

    override val version: Int
        get() = 431
}

package com.bytedance.i18n.business.trends.feed.card

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.business.trends.feed.parser.toModel
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject
import com.ss.android.utils.GsonProvider

/**
 * Reads a PK card of the stream, an article card (cell 431), into PKCardModelVersion2. This one
 * takes the compact (topic) style, list style 107.
 */
@ServiceBinding(value = TransformCell::class)
open class PKCardTransformer : TransformCell<PKCardModelVersion2> {
    override fun transform(source: Any, extraInfo: Map<String, Any>?): PKCardModelVersion2? {
        return when (source) {
            is JsonObject -> GsonProvider.getGson().fromJson(source, PKCardModelVersion2::class.java)
            is Item -> source.article_card.toModel<PKCardModelVersion2>(null)
            else -> null
        }
    }

    override val style: Int
        get() = JigsawCellModel.LIST_STYLE_TOPIC_STYLE_PK_CARD_LIST_STYLE

    override val version: Int
        get() = 431
}

/** The wide (user) style of the PK card, list style 108. */
@ServiceBinding(value = TransformCell::class)
class UserStylePKCardTransformer : PKCardTransformer() {
    override val style: Int
        get() = JigsawCellModel.LIST_STYLE_USER_STYLE_PK_CARD_LIST_STYLE
}

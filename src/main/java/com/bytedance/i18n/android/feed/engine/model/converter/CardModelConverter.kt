package com.bytedance.i18n.android.feed.engine.model.converter

import com.bytedance.i18n.helo.protobuf2.stream.BannerCard
import com.ss.android.buzz.card.carouselbanner.FeedCarouselBannerCardModel
import com.ss.android.utils.GsonProvider

/**
 * Turns a card of the protobuf stream into its card model. The card's fields carry the JSON names
 * of the model's fields, so the card is read as that JSON. A null card, or one of a kind with no
 * model, gives [defValue].
 */
object CardModelConverter {

    private val modelClasses = mapOf<Class<*>, Class<*>>(
        BannerCard::class.java to FeedCarouselBannerCardModel::class.java
    )

    fun convert(card: Any?, defValue: Any?): Any? {
        val modelClass = card?.let { modelClasses[it.javaClass] } ?: return defValue
        val gson = GsonProvider.getGson()
        return gson.fromJson(gson.toJsonTree(card), modelClass)
    }
}

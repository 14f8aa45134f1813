/*
 * Turns a raw feed cell into a FeedCarouselBannerCardModel for the transform-cell service.
 * transform hands every source to transformToModel, which picks a path by the source's runtime
 * type. A JSON object is parsed by Gson. A protobuf stream Item has its banner_card field passed
 * to CardModelConverter. Any other source yields null.
 */
package com.ss.android.buzz.card.carouselbanner

import com.bytedance.i18n.android.feed.engine.model.converter.CardModelConverter
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.DefaultTransformCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject
import com.ss.android.utils.GsonProvider

@ServiceBinding(TransformCell::class)
class CarouselBannerTransformer : DefaultTransformCell<Any> {

    override val style: Int
        get() = 427

    override fun transform(
        source: Any,
        args: Map<String, Any>?
    ): Any? {
        return transformToModel(source, args)
    }

    fun transformToModel(
        source: Any,
        args: Map<String, Any>?
    ): FeedCarouselBannerCardModel? {
        return when {
            source is JsonObject -> {
                // A JsonObject source goes through Gson into the model class.
                GsonProvider.getGson().fromJson(
                    source,
                    FeedCarouselBannerCardModel::class.java
                )
            }
            source is Item -> {
                // The converter's result is cast to the nullable model type, so a null conversion
                // comes back as null.
                CardModelConverter.convert(
                    source.banner_card,
                    null
                ) as FeedCarouselBannerCardModel?
            }
            else -> {
                // Sources of any other type produce no model rather than an error.
                null
            }
        }
    }
}

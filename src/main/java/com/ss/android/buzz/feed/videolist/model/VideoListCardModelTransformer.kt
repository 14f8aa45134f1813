/*
 * Turns raw stream data into a VideoListCardModel for the Jigsaw engine. It is bound as a
 * TransformCell, under style 431 and version 101. Only a Gson JsonObject is decoded, while an Item
 * or any other source gives null.
 */
package com.ss.android.buzz.feed.videolist.model

import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.DefaultTransformCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject
import com.ss.android.utils.GsonProvider

@ServiceBinding(TransformCell::class)
class VideoListCardModelTransformer : DefaultTransformCell {

    override fun transform(source: Any, payloads: Map<String, Any>): Any? {
        return toVideoListCardModel(source, payloads)
    }

    override fun getStyle(): Int {
        return 431
    }

    override fun getVersion(): Int {
        return 101
    }

    fun toVideoListCardModel(source: Any, payloads: Map<String, Any>): VideoListCardModel? {
        // Gson maps the JSON fields onto VideoListCardModel by name.
        return when (source) {
            is JsonObject -> GsonProvider.getGson().fromJson(source, VideoListCardModel::class.java)
            is Item -> null
            else -> null
        }
    }
}

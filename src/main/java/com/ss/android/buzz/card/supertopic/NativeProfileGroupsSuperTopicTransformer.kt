/*
 * Turns a raw feed source into a NativeProfileGroupsSuperTopicModel for the card style it
 * registers. A JSON object is deserialized with the shared Gson instance, a protobuf Item has its
 * profile_topic converted through ArticleInfo, and any other source yields null.
 */
package com.ss.android.buzz.card.supertopic

import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.DefaultTransformCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject
import com.ss.android.buzz.card.ArticleInfo
import com.ss.android.utils.GsonProvider

@ServiceBinding(value = TransformCell::class)
class NativeProfileGroupsSuperTopicTransformer : DefaultTransformCell<NativeProfileGroupsSuperTopicModel> {
    override val style get() = 420

    /**
     * The payloads map is ignored by every branch.
     */
    override fun transform(
        source: Any,
        payloads: Map<String, Any>?,
    ) = when (source) {
        is JsonObject -> GsonProvider.get().fromJson(source, NativeProfileGroupsSuperTopicModel::class.java)
        is Item -> ArticleInfo.convertProfileTopic(source.profile_topic, null)
        else -> null
    }
}

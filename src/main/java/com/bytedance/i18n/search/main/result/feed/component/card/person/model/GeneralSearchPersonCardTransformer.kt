/*
 * Turns a raw feed cell into a person-search card model. A Gson JsonObject is deserialized with
 * the shared Gson instance, while an Item or any other source yields null, so only JSON cells
 * produce a model.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.person.model

import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.DefaultTransformCell
import com.bytedance.i18n.android.jigsaw.engine.transformer.cell.TransformCell
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject
import com.ss.android.utils.GsonProvider

@ServiceBinding(TransformCell::class)
class GeneralSearchPersonCardTransformer : DefaultTransformCell<BuzzGeneralSearchPersonCardModel> {
    /**
     * customProperty is ignored on every path.
     */
    override fun transform(source: Any, customProperty: Map<String, Any>?): BuzzGeneralSearchPersonCardModel? {
        return when (source) {
            is JsonObject -> {
                // Field mapping follows Gson's rules, matching JSON keys to the model's fields.
                GsonProvider.get().fromJson<BuzzGeneralSearchPersonCardModel>(source, BuzzGeneralSearchPersonCardModel::class.java)
            }
            is Item -> null
            else -> null
        }
    }

    /**
     * The getter is evaluated on each read, but the value is constant for every source this
     * transformer handles.
     */
    override val style: Int get() {
        return 501
    }

}

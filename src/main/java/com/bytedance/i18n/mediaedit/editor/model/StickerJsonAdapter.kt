/*
 * Lets Gson turn any BaseStickerModel into JSON and back. Serializing hands off to the model's own
 * toJsonObject. Deserializing reads the numeric sticker_type and sends the object to the
 * BaseStickerModel parser for that number, one parser for each value from 1 to 5. Objects with no
 * sticker_type are read as older data that carries an effect_model. A null element, an unknown
 * type number, or older data without effect_model ends in IllegalArgumentException.
 */
package com.bytedance.i18n.mediaedit.editor.model

import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ss.android.utils.GsonProvider
import java.lang.reflect.Type

class StickerJsonAdapter : JsonDeserializer<BaseStickerModel>, JsonSerializer<BaseStickerModel> {

    companion object {}

    override fun serialize(
        baseStickerModel: BaseStickerModel?,
        type: Type?,
        jsonSerializationContext: JsonSerializationContext?
    ): JsonElement {
        // A null model throws instead of producing JSON null.
        return baseStickerModel?.toJsonObject() ?: throw IllegalArgumentException("src is null")
    }

    override fun deserialize(
        jsonElement: JsonElement?,
        type: Type?,
        jsonDeserializationContext: JsonDeserializationContext?
    ): BaseStickerModel {
        val jsonObj = jsonElement?.asJsonObject
        return jsonObj?.run {
            val stickerType = get("sticker_type")
            if (stickerType != null) {
                // For example, {"sticker_type": 2, ...} goes to parseTextSticker, and a 6 falls to
                // the else branch. A non-numeric value makes asInt throw from Gson.
                when (stickerType.asInt) {
                    1 -> {
                        BaseStickerModel.parseStickerModel(jsonObj)
                    }
                    2 -> {
                        BaseStickerModel.parseTextSticker(jsonObj)
                    }
                    3 -> {
                        BaseStickerModel.parseImageSticker(jsonObj)
                    }
                    4 -> {
                        BaseStickerModel.parseNormalTextSticker(jsonObj)
                    }
                    5 -> {
                        BaseStickerModel.parseTemplateTextSticker(jsonObj)
                    }
                    else -> {
                        throw IllegalArgumentException("wrong type")
                    }
                }
            } else {
                parseLegacyModel(jsonObj)
            }
        } ?: throw IllegalArgumentException()
    }

    // Data without a sticker_type is read as a plain effect sticker.
    private fun parseLegacyModel(jsonObj: JsonObject): StickerModel {
        // The nested effect_model element is turned back into text and parsed into an EffectModel
        // by the shared Gson. setBasicValues is then applied with the outer object.
        jsonObj.get("effect_model")?.run {
            val effectModel = GsonProvider.getGson().fromJson(toString(), EffectModel::class.java)
            // The default constructor arguments run ++maxId and ++maxLayer, so each legacy parse
            // advances both counters.
            val stickerModel = StickerModel(
                effectModel = effectModel
            )
            BaseStickerModel.setBasicValues(stickerModel, jsonObj)
            return stickerModel
        }
        // Reached when effect_model is absent.
        throw IllegalArgumentException("wrong type")
    }
}

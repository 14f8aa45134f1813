/*
 * Converts MediaMetaModel values to and from JSON for Gson. Serializing delegates to the model's
 * own toJsonObject, and deserializing reads the integer media_type and dispatches to the matching
 * parser in MediaMetaModel's companion, so the codes here must match the media types the models
 * write.
 */
package com.bytedance.i18n.mediaedit.editor.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class MetaDataJsonAdapter : JsonDeserializer<MediaMetaModel>, JsonSerializer<MediaMetaModel> {
    companion object {

    }

    override fun serialize(src: MediaMetaModel?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // A null source throws IllegalArgumentException instead of producing JSON null.
        requireNotNull(src) { "src is null" }
        return src.toJsonObject()
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): MediaMetaModel {
        if (json == null) throw IllegalArgumentException()
        val jsonObj = json.asJsonObject
        // media_type is required: 1 is a single video, 2 a record, 3 a template, 4 a single image,
        // 5 a template background, 6 an auto MV, 7 a mixed model, and any other value throws
        // "wrong type".
        val mediaType = jsonObj.get("media_type").asInt
        return when (mediaType) {
            1 -> {
                MediaMetaModel.parseSingleVideoModel(jsonObj)
            }
            2 -> {
                MediaMetaModel.parseRecordModel(jsonObj)
            }
            3 -> {
                MediaMetaModel.parseTemplateModel(jsonObj)
            }
            4 -> {
                MediaMetaModel.parseSingleImageModel(jsonObj)
            }
            5 -> {
                MediaMetaModel.parseTemplateBgModel(jsonObj)
            }
            6 -> {
                MediaMetaModel.parseAutoMvModel(jsonObj)
            }
            7 -> {
                MediaMetaModel.parseMixedModel(jsonObj)
            }
            else -> throw IllegalArgumentException("wrong type")
        }
    }
}

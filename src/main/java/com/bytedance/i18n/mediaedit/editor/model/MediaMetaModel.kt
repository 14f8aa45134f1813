/*
 * Defines the common base for media metadata models and the parsers that rebuild each concrete
 * model from a JSON object. The class annotation routes Gson through MetaDataJsonAdapter, which
 * reads a media type and calls one of these parsers. Record, mixed, template and auto MV models
 * are stored as a JSON string inside a field and decoded by a second Gson pass. Single video,
 * single image and template background models are read field by field. Subclasses supply
 * toJsonObject for the reverse direction.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcelable
import com.bytedance.i18n.ugc.common_model.editor.TrimInfo
import com.bytedance.ttnet_wrapper.apiclient.frame.decodeToJsonObject
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils2

@JsonAdapter(MetaDataJsonAdapter::class)
abstract class MediaMetaModel : Parcelable {
    abstract val metaId: String

    abstract val mediaType: Int

    abstract val filePaths: List<String>

    abstract fun toJsonObject(): JsonObject

    /**
     * Models that don't override this report a duration of 0, whatever the flag.
     */
    open fun getMediaDurationMS(enablePartialSpeedAdjust: Boolean = false) = 0L

    open fun getTrimInfoList(): List<TrimInfo> = emptyList()

    companion object {
        fun parseRecordModel(json: JsonObject): RecordVideoModel {
            // The nested model arrives as a string, not an object, so it is read with asString and
            // parsed again; a missing key makes get return null and the call throw.
            val modeStr = json.get("record_model").asString
            return GsonProvider.gson().fromJson(modeStr, RecordVideoModel::class.java)
        }

        fun parseMixedModel(json: JsonObject): MixedModel {
            val modeStr = json.get("mixed_model").asString
            return GsonProvider.gson().fromJson(modeStr, MixedModel::class.java)
        }

        fun parseSingleVideoModel(json: JsonObject): SingleVideoModel {
            val filePath = json.get("filepath").asString
            // Duration and trim_info are optional, for example {"filepath":"a.mp4"} gives
            // SingleVideoModel("a.mp4", 0, null).
            val duration = json.get("duration")?.asLong ?: 0L
            val trimInfoJson = json.get("trim_info")?.asJsonObject
            val trimInfo = trimInfoJson?.run {
                // Once trim_info is present, both trim_in and trim_out are required.
                val startMs = get("trim_in").asLong
                val endMs = get("trim_out").asLong
                TrimInfo(startMs, endMs)
            }
            return SingleVideoModel(filePath, duration, trimInfo)
        }

        fun parseSingleImageModel(json: JsonObject): SingleImageModel {
            val filePath = json.get("filepath").asString
            // The origin path falls back to filepath when absent, and the compiled path stays null
            // when compiled_filepath is absent.
            val originPath = json.get("origin_filepath")?.asString ?: filePath
            return SingleImageModel(filePath, originPath).apply {
                compiledPath = json.get("compiled_filepath")?.asString
            }
        }

        fun parseTemplateBgModel(json: JsonObject): TemplateBgModel {
            val type = json.get("type").asInt
            val filePath = json.get("filepath").asString
            // Only original_path is optional here; type, template_param, duration and media_source
            // must all be present.
            val originPath = json.get("original_path")?.asString ?: json.get("filepath").asString
            val templateParam = json.get("template_param").asString
            val duration = json.get("duration").asLong
            val mediaSource = json.get("media_source").asInt
            return TemplateBgModel(type, filePath, originPath, templateParam, duration, mediaSource)
        }

        fun parseTemplateModel(json: JsonObject): TemplateModel {
            val modelStr = json.get("template_model").asString
            // Models containing "image_paths" are converted field by field
            return if (modelStr.contains("image_paths")) {
                // The check is a plain substring test on the whole string, so the key name
                // appearing anywhere, even inside a value, takes this path.
                val templateModelJson = GsonProvider.gson().fromJson(modelStr, JsonObject::class.java)
                templateModelJson.parseImagePathTemplate()
            } else {
                GsonProvider.gson().fromJson(modelStr, TemplateModel::class.java)
            }
        }

        private fun JsonObject.parseImagePathTemplate(): TemplateModel {
            // Each image_paths entry must be an object with original_path and cropped_path, which
            // become the original and compiled paths with no ext.
            val fileList = get("image_paths").asJsonArray.map { json ->
                val originPath = json.asJsonObject.get("original_path").asString
                val compiledPath = json.asJsonObject.get("cropped_path").asString
                TemplateModel.TemplateResourceItem(
                    originPath,
                    compiledFilePath = compiledPath,
                    ext = null
                )
            }


            val templatePath = get("template_path").asString
            val effectParams = get("effect_params").asString
            // is_algorithm_mv defaults to false when absent; music is turned back into a string
            // and parsed again as BuzzMusic.
            val isAlgorithmMv = get("is_algorithm_mv")?.asBoolean ?: false
            val musicStr = JsonUtils2.toJson(get("music"))
            val music = GsonProvider.gson().fromJson(musicStr, BuzzMusic::class.java)

            return TemplateModel(
                templatePath = templatePath,
                fileList = fileList,
                music = music,
                isAlgorithmMv = isAlgorithmMv,
                effectParams = effectParams
            )
        }

        fun parseAutoMvModel(json: JsonObject): AutoMvModel {
            val modeStr = json.get("auto_mv_model").asString
            val dataJson = modeStr.decodeToJsonObject()
            // getAsJsonArray gives null when file_paths is missing, which the check below treats
            // like an empty array.
            val oldMediaArray = dataJson.getAsJsonArray("file_paths")
            // A non-empty "file_paths" array is replaced by a "media_list" of single image models
            return if (oldMediaArray != null && oldMediaArray.size() > 0) {
                // For example {"file_paths":["a.jpg"]} becomes {"media_list":[JSON of
                // SingleImageModel("a.jpg")]}, each element built by that model's own
                // toJsonObject.
                val newMediaArray = JsonArray().apply {
                    oldMediaArray.forEach {
                        val path = it.asString
                        val singleImageModel = SingleImageModel(path)
                        val modelJson = singleImageModel.toJsonObject()
                        add(modelJson)
                    }
                }

                dataJson.remove("file_paths")
                dataJson.add("media_list", newMediaArray)

                val result = JsonUtils2.toJson(dataJson)
                GsonProvider.gson().fromJson(result, AutoMvModel::class.java)
            } else {
                // An empty or missing file_paths array leaves the JSON unchanged before the second
                // parse.
                val result = JsonUtils2.toJson(dataJson)
                GsonProvider.gson().fromJson(result, AutoMvModel::class.java)
            }
        }
    }
}

/*
 * Holds the position, size, transform, layer and metadata that all sticker kinds share, plus
 * companion helpers that rebuild each concrete sticker from json. Each parse function reads the
 * kind-specific payload, itself stored as a json string, and builds the model. It then calls
 * setBasicValues to overwrite the common fields, which putBasicValues writes under the same keys.
 * The companion counters maxLayer and maxId are shared by every instance. Equality compares the
 * common geometry, layerWeight and infoParams, but not index, id, movable, parentEffect or the
 * time range.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcelable
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils

/**
 * Building any sticker increments maxLayer and maxId, so each new sticker gets a fresh id and
 * sits above every earlier one.
 */
@JsonAdapter(StickerJsonAdapter::class)
abstract class BaseStickerModel(
    @SerializedName("index")
    open var index: Int = -1,
    @SerializedName("width")
    var width: Float = 0F,
    @SerializedName("height")
    var height: Float = 0F,
    @SerializedName("offset_x")
    var offsetX: Float = DEFAULT_OFFSET_X,
    @SerializedName("offset_y")
    var offsetY: Float = DEFAULT_OFFSET_Y,
    @SerializedName("layer_weight")
    open var layerWeight: Int = (++maxLayer),
    @SerializedName("scale")
    var scale: Float = 1F,
    @SerializedName("rotation")
    var rotation: Float = 0F,
    @SerializedName("alpha")
    var alpha: Float = 1F,

    /**
     * 是否可编辑
     * */
    @SerializedName("movable")
    var movable: Boolean = true,

    @SerializedName("info_params")
    var infoParams: List<String>? = null,
    @Transient open val id: Int = ++maxId,

    @SerializedName("parent_effect")
    var parentEffect: EffectModel? = null
) : Parcelable {
    /**
     * Keeping the counters here makes every sticker subclass draw layers and ids from one shared
     * sequence.
     */
    internal companion object {
        // 贴纸、文字的最大层级
        @Volatile
        var maxLayer = 0

        @Volatile
        var maxId = 0
        const val DEFAULT_OFFSET_X = 0.5F
        const val DEFAULT_OFFSET_Y = 0.5F

        /**
         * Expects effect_model to hold EffectModel json as a string, not as a nested object. A
         * missing key or a non-string value throws.
         */
        fun parseStickerModel(json: JsonObject): StickerModel {
            val stickerModel = GsonProvider.get().fromJson(
                json.get("effect_model").asString,
                EffectModel::class.java
            ).run {
                StickerModel(effectModel = this)
            }
            // The layer_weight read from json replaces the one assigned at construction, while
            // maxLayer keeps the bumped value or is raised to the loaded one if that is higher.
            setBasicValues(stickerModel, json)
            return stickerModel
        }

        fun parseNormalTextSticker(json: JsonObject): NormalTextStickerModel {
            val textStickerModel = GsonProvider.get().fromJson(
                json.get("normal_text_params").asString,
                NormalTextParam::class.java
            ).run {
                NormalTextStickerModel(textParams = this)
            }
            setBasicValues(textStickerModel, json)
            return textStickerModel
        }

        /**
         * The whole sticker is decoded by Gson from template_text_model. Its common fields are
         * then overwritten from the outer json by setBasicValues.
         */
        fun parseTemplateTextSticker(json: JsonObject): TemplateTextStickerModel {
            val templateTextStickerModel = GsonProvider.get().fromJson(
                json.get("template_text_model").asString,
                TemplateTextStickerModel::class.java
            )
            setBasicValues(templateTextStickerModel, json)
            return templateTextStickerModel
        }

        /**
         * text_edit_model is optional: a missing key or a json null gives a null
         * textEditModelJson.
         */
        fun parseTextSticker(json: JsonObject): TextStickerModel {
            val textStickerModel = TextStickerModel(
                textParams = GsonProvider.get().fromJson(
                    json.get("text_sticker_params").asString,
                    TextStickerParams::class.java
                ),
                textEditModelJson = json.get("text_edit_model")?.takeUnless { it.isJsonNull }?.asString
            )
            setBasicValues(textStickerModel, json)
            return textStickerModel
        }

        /**
         * wh_ratio holds a Pair as json, and Gson reads its untyped numbers as Number, so each one
         * is turned to Float. A missing key or a json "null" payload gives 0F to 0F.
         */
        fun parseImageSticker(json: JsonObject): ImageStickerModel {
            val imageStickerModel = ImageStickerModel(
                whRatio = json.get("wh_ratio")?.asString?.let {
                    GsonProvider.get()
                        .fromJson(
                            it,
                            Pair::class.java
                        )?.let { p -> (p.first as Number).toFloat() to (p.second as Number).toFloat() }
                } ?: (0F to 0F),
                imagePath = json.get("image_path").asString
            )
            setBasicValues(imageStickerModel, json)
            return imageStickerModel
        }

        /**
         * Requires width, height, offset_x, offset_y, layer_weight, scale, rotation and alpha, and
         * throws if any is missing. info_params, movable and parent_effect are optional, and
         * movable defaults to true. index, id and the time range are left as they are.
         */
        @JvmStatic
        fun setBasicValues(baseStickerModel: BaseStickerModel, json: JsonObject) {
            baseStickerModel.width = json.get("width").asFloat
            baseStickerModel.height = json.get("height").asFloat
            baseStickerModel.offsetX = json.get("offset_x").asFloat
            baseStickerModel.offsetY = json.get("offset_y").asFloat
            baseStickerModel.layerWeight = json.get("layer_weight").asInt
            // With maxLayer 3 and a loaded weight of 7, maxLayer becomes 7, so the next new
            // sticker or bumpLayer gets 8 and still lands on top.
            if (maxLayer < baseStickerModel.layerWeight) maxLayer = baseStickerModel.layerWeight
            baseStickerModel.scale = json.get("scale").asFloat
            baseStickerModel.rotation = json.get("rotation").asFloat
            baseStickerModel.alpha = json.get("alpha").asFloat

            baseStickerModel.infoParams =
                json.get("info_params")?.takeUnless { it.isJsonNull }?.asString?.let {
                    // info_params holds a json array string, which is decoded as a raw List.
                    GsonProvider.get().fromJson(it, List::class.java) as List<String>?
                }
            baseStickerModel.movable = json.get("movable")?.asBoolean ?: true

            baseStickerModel.parentEffect =
                json.get("parent_effect")?.asString?.let {
                    GsonProvider.get().fromJson(it, EffectModel::class.java)
                }
        }

        /**
         * Writes the keys that setBasicValues reads, with lists and effects as json strings.
         * infoParams is written as json null when absent, which setBasicValues accepts.
         */
        @JvmStatic
        fun putBasicValues(json: JsonObject, baseStickerModel: BaseStickerModel) {
            json.addProperty("width", baseStickerModel.width)
            json.addProperty("height", baseStickerModel.height)
            json.addProperty("offset_x", baseStickerModel.offsetX)
            json.addProperty("offset_y", baseStickerModel.offsetY)
            json.addProperty("layer_weight", baseStickerModel.layerWeight)
            json.addProperty("scale", baseStickerModel.scale)
            json.addProperty("rotation", baseStickerModel.rotation)
            json.addProperty("alpha", baseStickerModel.alpha)
            json.addProperty(
                "info_params",
                baseStickerModel.infoParams?.let(JsonUtils::toJson)
            )
            json.addProperty("movable", baseStickerModel.movable)
            baseStickerModel.parentEffect?.let {
                json.addProperty("parent_effect", JsonUtils.toJson(it))
            }
        }

    }

    // 将当前最大层级提升
    fun bumpLayer() {
        // With maxLayer 5, this sticker gets weight 6 and maxLayer becomes 6, which puts it above
        // every sticker so far.
        layerWeight = ++maxLayer
    }

    abstract val stickerType: Int

    // Time range of the sticker on the video, in ms; not parcelled or serialized.
    @Transient
    var startTime: Long = 0L

    /**
     * Defaults to Long.MAX_VALUE, so a new sticker's range runs from 0 with no upper end.
     */
    @Transient
    var endTime: Long = Long.MAX_VALUE

    abstract fun toJsonObject(): JsonObject

    /**
     * Uses only the class, layerWeight and infoParams, all of which equals also compares, so equal
     * stickers hash equally. These are var fields, so changing one while the sticker is a hash key
     * leaves it filed under the old hash.
     */
    override fun hashCode(): Int {
        return 31 * (31 * javaClass.hashCode() + layerWeight) + (infoParams?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseStickerModel) return false

        // Keeps two different sticker subclasses apart even when all their common fields match.
        if (javaClass != other.javaClass) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (offsetX != other.offsetX) return false
        if (offsetY != other.offsetY) return false
        if (layerWeight != other.layerWeight) return false
        if (scale != other.scale) return false
        if (rotation != other.rotation) return false
        if (alpha != other.alpha) return false
        if (infoParams != other.infoParams) return false
        return true
    }
}

/**
 * Copies the geometry and the other base fields of [other] onto this sticker and returns it; index
 * and id stay this sticker's own.
 */
fun <T : BaseStickerModel> T.copyBaseFields(other: BaseStickerModel): T = apply {
    width = other.width
    height = other.height
    offsetX = other.offsetX
    offsetY = other.offsetY
    // Copying layerWeight puts this sticker on the same layer as other and leaves maxLayer
    // unchanged.
    layerWeight = other.layerWeight
    scale = other.scale
    rotation = other.rotation
    alpha = other.alpha
    movable = other.movable
    infoParams = other.infoParams
    parentEffect = other.parentEffect
    startTime = other.startTime
    endTime = other.endTime
}

/*
 * Represents an editable text sticker (type 2) with its text params and an optional raw JSON
 * string of the text edit model. It converts the sticker to JSON, to a Parcel, or to a
 * NormalTextStickerModel. The Parcel order is index, params, edit-model string, id, layer weight,
 * and createFromParcel reads in that same order. Copies are built through the constructor, and
 * their base fields are then set by hand.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.JsonUtils2

data class TextStickerModel(@Transient override var index: Int = -1,
                             @SerializedName("text_sticker_params")
                             val textParams: TextStickerParams,
                             @SerializedName("text_edit_model")
                             var textEditModelJson: String? = null,
                             @SerializedName("sticker_id")
                             override val id: Int = ++maxId,
                             @Transient override var layerWeight: Int = ++maxLayer): BaseStickerModel(index = index, id = id) {

    /**
     * textParams is nested as a JSON string, and a null textEditModelJson becomes JSON null
     * through Gson's addProperty.
     */
    override fun toJsonObject(): JsonObject {
        val json = JsonObject().also {
            it.addProperty("sticker_type", stickerType)
            it.addProperty("text_sticker_params", JsonUtils2.toJson(textParams))
            it.addProperty("text_edit_model", textEditModelJson)
        }
        BaseStickerModel.putBasicValues(json, this)
        return json
    }

    // Hash comes from the base model; equality also compares the text params.
    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * textEditModelJson is not compared, so stickers that differ only in edit-model JSON count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TextStickerModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        return textParams == other.textParams
    }

    /**
     * Builds a new model with the given index, id, params and edit JSON, then copies size, offset,
     * layer weight, rotation, scale, alpha and infoParams from this one. layerWeight is left to
     * its default, so the constructor still advances maxLayer before this model's weight replaces
     * it, while the given id leaves maxId untouched.
     */
    fun copyWithTextParams(index: Int, id: Int, textStickerParams: TextStickerParams, textEditModelJson: String): TextStickerModel {
        val model: BaseStickerModel = this
        val newModel = TextStickerModel(index = index, textParams = textStickerParams,
            textEditModelJson = textEditModelJson, id = id)
        newModel.width = model.width
        newModel.height = model.height
        newModel.offsetX = model.offsetX
        newModel.offsetY = model.offsetY
        newModel.layerWeight = model.layerWeight
        newModel.rotation = model.rotation
        newModel.scale = model.scale
        newModel.alpha = model.alpha
        newModel.infoParams = model.infoParams
        return newModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(index)
            textParams.writeToParcel(dest, 0)
            // The string may be null, and readString on the other side returns it as such.
            writeString(textEditModelJson)
            writeInt(id)
            writeInt(layerWeight)
        }
    }

    override val stickerType: Int
        get() = 2

    /**
     * Converts the params with toNormalTextParam and keeps index, id and layerWeight, then
     * copyBaseFields brings over the rest of the base state.
     */
    fun toNormalTextStickerModel(): NormalTextStickerModel {
        var normalTextStickerModel = NormalTextStickerModel(
            index = index, textParams = textParams.toNormalTextParam(), id = id, layerWeight = layerWeight)
        return normalTextStickerModel.copyBaseFields(this)
    }

    companion object CREATOR : Parcelable.Creator<TextStickerModel> {
        override fun createFromParcel(parcel: Parcel): TextStickerModel {
            // Kotlin evaluates named arguments in the order they are written, so the reads happen
            // in the same order that writeToParcel wrote them.
            return TextStickerModel(index = parcel.readInt(),
                    textParams = TextStickerParams.CREATOR.createFromParcel(parcel),
                    textEditModelJson = parcel.readString(),
                    id = parcel.readInt(),
                    layerWeight = parcel.readInt())
        }

        override fun newArray(size: Int): Array<TextStickerModel?> {
            return arrayOfNulls(size)
        }
    }
}

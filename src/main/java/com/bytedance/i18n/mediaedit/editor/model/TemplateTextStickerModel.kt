/*
 * Describes a template-based text sticker (type 5) that holds template text params plus current
 * and original lists of SubText segments, and moves it through a Parcel and into Gson JSON.
 * writeToParcel and CREATOR must keep the same field order: index, text params, sub-text count and
 * items, original sub-text count and items, id, layer weight. Constructor defaults for id and
 * layerWeight advance maxId and maxLayer, while copy, copyWithChanges and createFromParcel pass
 * both values explicitly and leave those counters unchanged.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.JsonUtils2

/**
 * A model built without an explicit id or layerWeight takes the next value of maxId or maxLayer,
 * so each such construction changes those counters.
 */
data class TemplateTextStickerModel(@Transient override var index: Int = -1,
                                  @SerializedName("template_text_params")
                                  val textParams: TemplateTextParam,
                                  @SerializedName("subText")
                                  val subText: List<SubText>,
                                  @SerializedName("origin_subText")
                                  val originSubText: List<SubText> = listOf(),
                                  @SerializedName("sticker_id")
                                  override val id: Int = ++maxId,
                                  @Transient override var layerWeight: Int = ++maxLayer): BaseStickerModel(index = index, id = id, layerWeight = layerWeight) {

    /**
     * This type code is written as sticker_type by toJsonObject.
     */
    override val stickerType: Int
        get() = 5

    // Hash comes from the base model; equality also compares the template text params.
    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * subText and originSubText are not compared, so two models that differ only in their sub-text
     * lists count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TemplateTextStickerModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        return textParams == other.textParams
    }

    /**
     * Null arguments keep the current value, so copyWithChanges(newIndex = 3) changes only index.
     * Data class copy carries only constructor values, so copyBaseFields supplies the base-class
     * state and width, height and layerWeight are then set again.
     */
    fun copyWithChanges(
        newId: Int? = null,
        newIndex: Int? = null,
        newSubText: List<SubText>? = null,
        newOriginSubText: List<SubText>? = null
    ): TemplateTextStickerModel {
        return copy(
            index = newIndex ?: index,
            subText = newSubText ?: subText,
            originSubText = newOriginSubText ?: originSubText,
            id = newId ?: id
        ).copyBaseFields(this).apply {
            width = this@TemplateTextStickerModel.width
            height = this@TemplateTextStickerModel.height
            layerWeight = this@TemplateTextStickerModel.layerWeight
        }
    }

     override fun describeContents(): Int {
        return 0
    }

     /**
      * Each list is written as a count followed by its items so that createFromParcel knows how
      * many to read, and nested writes use flags 0.
      */
     override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(index)
            textParams.writeToParcel(dest, 0)
            writeInt(subText.size)
            for (text in subText) {
                text.writeToParcel(dest, 0)
            }
            writeInt(originSubText.size)
            for (text in originSubText) {
                text.writeToParcel(dest, 0)
            }
            writeInt(id)
            writeInt(layerWeight)
        }
    }

    /**
     * The whole model is stored under template_text_model as a JSON string rather than a nested
     * object, and putBasicValues then adds the base fields.
     */
    override fun toJsonObject(): JsonObject {
        val json = JsonObject().also {
            it.addProperty("sticker_type", stickerType)
            it.addProperty("template_text_model", JsonUtils2.toJson(this))
        }
        BaseStickerModel.putBasicValues(json, this)
        return json
    }

    companion object CREATOR : Parcelable.Creator<TemplateTextStickerModel> {

        override fun createFromParcel(parcel: Parcel): TemplateTextStickerModel {
            val index = parcel.readInt()
            val textParams = TemplateTextParam.CREATOR.createFromParcel(parcel)
            val subTextSize = parcel.readInt()
            val subText = mutableListOf<SubText>()
            // Counting from subTextSize down to 1 runs the body exactly subTextSize times, and not
            // at all for zero or a negative count.
            for (i in subTextSize downTo 1) {
                subText.add(SubText.CREATOR.createFromParcel(parcel))
            }
            val originSubTextSize = parcel.readInt()
            val originSubText = mutableListOf<SubText>()
            for (i in originSubTextSize downTo 1) {
                originSubText.add(SubText.CREATOR.createFromParcel(parcel))
            }
            val id = parcel.readInt()
            val layerWeight = parcel.readInt()
            // Passing id and layerWeight positionally keeps the parcelled values and leaves maxId
            // and maxLayer unchanged.
            return TemplateTextStickerModel(index, textParams, subText, originSubText, id, layerWeight)
        }

        override fun newArray(size: Int): Array<TemplateTextStickerModel?> {
            return arrayOfNulls(size)
        }
    }
}

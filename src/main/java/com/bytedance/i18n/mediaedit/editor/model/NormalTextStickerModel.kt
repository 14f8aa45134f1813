/*
 * Models a text sticker that serializes to JSON and travels through a Parcel. Each new instance
 * takes the next id and layer weight by incrementing the shared counters maxId and maxLayer,
 * unless those values are passed in. copyWith builds a changed copy and carries over base fields,
 * timing and layer weight. The parcel layout is index, text params, id, layer weight, and
 * createFromParcel reads it back in that order.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.toJson

data class NormalTextStickerModel(
        @Transient override var index: Int = -1,
        @SerializedName("normal_text_params")
        val textParams: NormalTextParam,
        @SerializedName("sticker_id")
        override val id: Int = ++maxId,
        @Transient override var layerWeight: Int = ++maxLayer
) : BaseStickerModel(index = index, layerWeight = layerWeight, id = id),
    Parcelable {

    /**
     * Fixed type tag, written under sticker_type by toJsonObject.
     */
    override val stickerType: Int get() = 4

    override fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("sticker_type", stickerType)

        addProperty("normal_text_params", textParams.toJson())
        BaseStickerModel.putBasicValues(this, this@NormalTextStickerModel)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is NormalTextStickerModel) return false
        if (!super.equals(other)) return false

        if (textParams != other.textParams) return false

        return true
    }

    /**
     * Hashes only base-class state. This stays consistent with equals, because equals requires
     * super.equals to pass before it compares textParams.
     */
    override fun hashCode() = super.hashCode()

    /**
     * A null argument keeps the current value. startTime and endTime are not constructor
     * parameters, so copy alone does not carry them, and they are set on the result afterwards.
     */
    fun copyWith(id: Int? = null, index: Int? = null, textParams: NormalTextParam? = null) =
        copy(
            id = id ?: this.id,
            index = index ?: this.index,
            textParams = textParams ?: this.textParams
        ).copyBaseFields(this).also {
            it.startTime = startTime
            it.endTime = endTime
            it.layerWeight = layerWeight
        }

    override fun toString() = "NormalTextStickerModel(index=$index, textParams=$textParams, id=$id, layerWeight=$layerWeight)"

    companion object CREATOR: Parcelable.Creator<NormalTextStickerModel> {
        /**
         * Passing id and layerWeight explicitly means their defaults are not evaluated, so
         * restoring a sticker does not advance maxId or maxLayer.
         */
        override fun createFromParcel(parcel: Parcel) = NormalTextStickerModel(
            index = parcel.readInt(),
            textParams = NormalTextParam.CREATOR.createFromParcel(parcel),
            id = parcel.readInt(),
            layerWeight = parcel.readInt()
        )

        override fun newArray(size: Int): Array<NormalTextStickerModel?> = Array(size) {
            null
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        // Text params are written inline rather than through writeParcelable, so the reader must
        // call NormalTextParam.CREATOR directly at this same position.
        textParams.writeToParcel(parcel, 0)
        parcel.writeInt(id)
        parcel.writeInt(layerWeight)
    }
}

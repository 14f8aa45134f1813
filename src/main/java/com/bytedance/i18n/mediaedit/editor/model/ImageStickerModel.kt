/*
 * Holds one album picture laid over the media as a sticker, and moves it through JSON and Parcels.
 * toJsonObject writes the sticker type, ratio and path, then lets BaseStickerModel add the shared
 * fields. writeToParcel and createFromParcel share one fixed field order. createFromParcel passes
 * id and layerWeight explicitly, so restoring a sticker never advances maxId or maxLayer.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.JsonUtils2

/**
 * A picture from the album laid over the media as a sticker. whRatio is its width and height as a
 * fraction of the preview. Omitting id or layerWeight takes the next maxId or maxLayer.
 */
data class ImageStickerModel(
    @Transient override var index: Int = -1,
    @SerializedName("wh_ratio")
    val whRatio: Pair<Float, Float>,
    @SerializedName("image_path")
    val imagePath: String,
    @SerializedName("sticker_id")
    override val id: Int = ++maxId,
    @Transient override var layerWeight: Int = ++maxLayer
) : BaseStickerModel(index = index, layerWeight = layerWeight, id = id),
    Parcelable {

    /**
     * Written under sticker_type by toJsonObject.
     */
    override val stickerType: Int get() = 3

    override fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("sticker_type", stickerType)
        addProperty("wh_ratio", JsonUtils2.toJson(whRatio))
        addProperty("image_path", imagePath)
        BaseStickerModel.putBasicValues(this, this@ImageStickerModel)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ImageStickerModel) return false
        // The base fields must match before the path and ratio are compared. hashCode therefore
        // uses only the base hash, and stickers that are equal still agree on it.
        if (!super.equals(other)) return false
        return imagePath == other.imagePath && whRatio == other.whRatio
    }

    override fun hashCode() = super.hashCode()

    companion object CREATOR : Parcelable.Creator<ImageStickerModel> {
        // Reads in writeToParcel's order: index, the two ratio floats, path, id, then layer
        // weight. A null path becomes an empty string.
        override fun createFromParcel(parcel: Parcel) = ImageStickerModel(
            index = parcel.readInt(),
            whRatio = parcel.readFloat() to parcel.readFloat(),
            imagePath = parcel.readString() ?: "",
            id = parcel.readInt(),
            layerWeight = parcel.readInt()
        )

        override fun newArray(size: Int): Array<ImageStickerModel?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeFloat(whRatio.first)
        parcel.writeFloat(whRatio.second)
        parcel.writeString(imagePath)
        parcel.writeInt(id)
        parcel.writeInt(layerWeight)
    }
}

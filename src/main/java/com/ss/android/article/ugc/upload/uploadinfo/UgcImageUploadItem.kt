/*
 * Describes one image to upload and moves it across a Parcel, with SerializedName keys naming its
 * fields for Gson. The companion's writeItem and fromParcel hold the field order. writeToParcel
 * and ImageUploadItemCreator only delegate to them, so adding a field means editing both companion
 * methods in matching order.
 */
package com.ss.android.article.ugc.upload.uploadinfo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

data class UgcImageUploadItem(
    @SerializedName("path")
    var filePath: String,
    @SerializedName("width")
    var width: Int,
    @SerializedName("height")
    var height: Int,
    @SerializedName("mimetype")
    var mimeType: String,
    @SerializedName("meta")
    var metaJson: JSONObject?,
    @SerializedName("uri")
    var imageUri: String?,
    @SerializedName("is_pre_upload")
    val isPreUpload: Boolean?,
    @SerializedName("pre_upload_uri")
    val preUploadUri: String?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = ImageUploadItemCreator()

        /**
         * Reads fields in exactly writeItem's order. The !! on filePath and mimeType holds because
         * those properties are non-null and writeItem always writes them. metaJson travels as its
         * string form and is parsed back into a new JSONObject, while null stays null.
         */
        fun fromParcel(parcel: Parcel): UgcImageUploadItem {
            return UgcImageUploadItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()?.let { JSONObject(it) },
                parcel.readString(),
                // -1 marks a null flag
                parcel.readByte().let { flag -> if (flag.toInt() == -1) null else flag.toInt() != 0 },
                parcel.readString()
            )
        }

        fun writeItem(item: UgcImageUploadItem, parcel: Parcel, flags: Int) {
            parcel.writeString(item.filePath)
            parcel.writeInt(item.width)
            parcel.writeInt(item.height)
            parcel.writeString(item.mimeType)
            parcel.writeString(item.metaJson?.toString())
            parcel.writeString(item.imageUri)
            // The nullable Boolean takes a single byte with three states: 1 for true, 0 for false
            // and 0xFF for null. toByte turns 0xFF into -1, which fromParcel tells apart from the
            // other two.
            parcel.writeByte(
                when (item.isPreUpload) {
                    null -> 0xFF
                    true -> 1
                    false -> 0
                }.toByte()
            )
            parcel.writeString(item.preUploadUri)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeItem(this, parcel, flags)
    }

    class ImageUploadItemCreator : Parcelable.Creator<UgcImageUploadItem> {
        override fun createFromParcel(parcel: Parcel): UgcImageUploadItem {
            return fromParcel(parcel)
        }

        override fun newArray(size: Int): Array<UgcImageUploadItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes one still image as a media item, with a file path, an origin path and a compiled path
 * that is set after construction. It reports media type 4 and a fixed 3000 ms duration, and the
 * trimmed flag does not change that duration. The same three paths go out both as a JSON object
 * and through a Parcel, and the creator reads them back in write order.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class SingleImageModel (
    @SerializedName("filepath")
    val filePath: String,
    @SerializedName("origin_filepath")
    val originFilePath: String = filePath
) : MediaMetaModel(), Parcelable {

    override val mediaType: Int
        get() = 4

    override val metaId: String
        get() = filePath

    override val filePaths: List<String>
        get() = listOf(filePath)

    override fun getMediaDurationMS(trimmed: Boolean): Long {
        return 3000L
    }

    override fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            addProperty("media_type", mediaType)
            addProperty("filepath", filePath)
            addProperty("origin_filepath", originFilePath)
            // While compiledPath is unset, Gson's addProperty stores it as JSON null.
            addProperty("compiled_filepath", compiledPath)
        }
    }

    /**
     * Declared in the body rather than the constructor, so the data class equals, hashCode and
     * copy leave it out, and a copy starts with it null.
     */
    @SerializedName("compiled_filepath")
    var compiledPath: String? = null

    companion object CREATOR : Parcelable.Creator<SingleImageModel> {
        /**
         * Reads follow the write order in writeToParcel: filePath, then originFilePath, then compiledPath.
         */
        override fun createFromParcel(parcel: Parcel) =
            SingleImageModel(
                parcel.readString() as String,
                parcel.readString() as String
            ).apply { compiledPath = parcel.readString() }

        override fun newArray(size: Int) = arrayOfNulls<SingleImageModel?>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeString(originFilePath)
        parcel.writeString(compiledPath)
    }

    override fun describeContents() = 0
}

/*
 * Describes one video clip as a media item of type 1, with a file path, a full duration and an
 * optional trim range. When a trim is present, it can shorten the reported duration, it appears as
 * a nested trim_info object in the JSON, and it is the only entry of the trim list. toMixedModel
 * wraps the clip in a one-item MixedModel that carries the same trim. The Parcel form writes path,
 * duration and trim in that order, and the creator reads them back in the same order.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.common_model.editor.TrimInfo
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class SingleVideoModel(
    @SerializedName("filepath")
    val filePath: String,
    @SerializedName("duration")
    val duration: Long = 0,
    @SerializedName("trim_info")
    val trimInfo: TrimInfo? = null
) : MediaMetaModel(), Parcelable {

    fun toMixedModel() = MixedModel(listOf(this), trimInfo)

    override val mediaType: Int
        get() = 1

    override val metaId: String
        get() = filePath

    override val filePaths: List<String>
        get() = listOf(filePath)

    /**
     * With trimmed set and a trim present, this returns end - start, so a trim from 1000 to
     * 4000 gives 3000. Otherwise it returns the full duration, which defaults to 0.
     */
    override fun getMediaDurationMS(trimmed: Boolean): Long =
        trimInfo?.takeIf { trimmed }?.run {
            end - start
        } ?: duration

    override fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            addProperty("media_type", mediaType)
            addProperty("filepath", filePath)
            addProperty("duration", duration)
            trimInfo?.run {
                // The JSON names differ from the TrimInfo fields: start becomes trim_in and end
                // becomes trim_out. The whole trim_info key is left out when no trim is set.
                add("trim_info", JsonObject().apply {
                    addProperty("trim_in", start)
                    addProperty("trim_out", end)
                })
            }
        }
    }

    override fun getTrimInfoList(): List<TrimInfo> {
        // Gives an empty list rather than null when no trim is set.
        return trimInfo?.let { listOf(it) } ?: listOf()
    }

    companion object CREATOR : Parcelable.Creator<SingleVideoModel> {
        override fun createFromParcel(parcel: Parcel) =
            SingleVideoModel(
                parcel.readString() as String,
                parcel.readLong(),
                parcel.readParcelable(SingleVideoModel::class.java.classLoader)
            )

        override fun newArray(size: Int) = arrayOfNulls<SingleVideoModel?>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeLong(duration)
        // writeParcelable writes a null marker for a missing trim, so readParcelable in the
        // creator yields null again.
        parcel.writeParcelable(trimInfo, flags)
    }

    override fun describeContents() = 0
}

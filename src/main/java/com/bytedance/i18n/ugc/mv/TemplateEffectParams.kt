/*
 * Holds one template's settings as decoded from JSON by Gson under the serialized names, covering
 * cover, music, preview video, material count bounds, picture input size and optional algorithm,
 * topic and link data. The Parcel constructor and writeToParcel form one fixed sequence: plain
 * values first, then the algorithm list and type each behind an int presence flag, then three
 * nullable strings. Any field added, removed or reordered must change both sides the same way, or
 * every later read shifts.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TemplateEffectParams(
    @SerializedName("cover_url")
        val coverUrl: String,
    @SerializedName("max_material_count")
        val maxMaterialCount: Int,
    @SerializedName("min_material_count")
        val minMaterialCount: Int,
    @SerializedName("music_id")
        val musicId: String,
    @SerializedName("music_url")
        val musicUrl: String,
    @SerializedName("preview_video_url")
        val previewVideoUrl: String,
    @SerializedName("preview_video_name")
        val previewVideoName: String,
    @SerializedName("music_name")
        val musicName: String,
    @SerializedName("pic_fill_mode")
        val picFillMode: String,
    @SerializedName("pic_input_height")
        val picInputHeight: Int,
    @SerializedName("pic_input_width")
        val picInputWidth: Int,
    @SerializedName("cover_timestamp")
        val coverTimestamp: Int,
    @SerializedName("topic_info_json")
        val topicInfoJson: String? = null,
    @SerializedName("need_server_algorithm")
        val needServerAlgorithm: Boolean = false,
    @SerializedName("need_crop_first")
        val needCropFirst: Boolean = true,
    @SerializedName("algorithm_info")
        val algorithmInfo: List<AlgorithmMVInfo>? = null,
    @SerializedName("type")
        val type: Int? = null,
    @SerializedName("cc_templateid")
        val capCutId: String? = null,
    @SerializedName("ai_name")
        val aiDrawingId: String? = null,
    @SerializedName("h5_url")
        val h5Url: String? = null
) : Parcelable {
    // Each readString()!! throws if the parcel holds null there, so the seven required strings
    // must be non-null when written.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) {
            // A flag of 1 is followed by the element count and that many AlgorithmMVInfo records;
            // a list of two gives 1, 2, then two groups of three strings.
            arrayListOf<AlgorithmMVInfo>().apply {
                repeat(parcel.readInt()) {
                    add(AlgorithmMVInfo.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverUrl)
        parcel.writeInt(maxMaterialCount)
        parcel.writeInt(minMaterialCount)
        parcel.writeString(musicId)
        parcel.writeString(musicUrl)
        parcel.writeString(previewVideoUrl)
        parcel.writeString(previewVideoName)
        parcel.writeString(musicName)
        parcel.writeString(picFillMode)
        parcel.writeInt(picInputHeight)
        parcel.writeInt(picInputWidth)
        parcel.writeInt(coverTimestamp)
        parcel.writeString(topicInfoJson)
        parcel.writeInt(if (needServerAlgorithm) 1 else 0)
        parcel.writeInt(if (needCropFirst) 1 else 0)

        // Writes the presence flag, size and elements so the constructor can size its loop; an
        // empty list writes 1, 0 and reads back as an empty list, not null.
        if (algorithmInfo != null) {
            parcel.writeInt(1)
            parcel.writeInt(algorithmInfo.size)
            algorithmInfo.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null, so the trailing optional strings need no flag.
        parcel.writeString(capCutId)
        parcel.writeString(aiDrawingId)
        parcel.writeString(h5Url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateEffectParams> {
        override fun createFromParcel(parcel: Parcel): TemplateEffectParams {
            return TemplateEffectParams(parcel)
        }

        override fun newArray(size: Int): Array<TemplateEffectParams?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Groups a list of media into one media entry that has its own effect name and duration. Its id is
 * the first media's id, and its type is fixed at 6. For json it embeds its whole Gson form as a
 * string. For parcels it writes the media count, then each media, then the two scalars, and the
 * Parcel constructor reads them back in that order.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.JsonUtils

data class AutoMvModel(
    @SerializedName("media_list") val mediasList: List<MediaMetaModel>,
    @SerializedName("default_effect_model") var defaultEffectModel: String? = null,
    @SerializedName("duration") var duration: Long = 0L
) : MediaMetaModel(), Parcelable {
    /**
     * Throws when mediasList is empty, because filePaths is then empty too.
     */
    override val metaId: String get() = filePaths[0]

    override val mediaType: Int get() = 6

    override fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("media_type", mediaType)
        addProperty("auto_mv_model", JsonUtils.toJson(this@AutoMvModel))
    }

    override val filePaths: List<String> get() {
        return mediasList.map {
            it.metaId
        }
    }

    /**
     * Returns the positions of SingleImageModel entries, so [image, video, image] gives [0, 2].
     */
    fun getImageMediaIndices(): List<Int> {
        return mediasList.mapIndexed { index, mediaMeta ->
            index.takeIf { mediaMeta is SingleImageModel }
        }.filterNotNull()
    }

    /**
     * Ignores fromTrackVideo and returns the stored duration.
     */
    override fun getMediaDurationMS(fromTrackVideo: Boolean): Long = duration

    fun copyWith(
        mediasList: List<MediaMetaModel> = this.mediasList,
        defaultEffectModel: String? = this.defaultEffectModel,
        duration: Long = this.duration
    ): AutoMvModel {
        return AutoMvModel(mediasList, defaultEffectModel, duration)
    }

    /**
     * Must read in exactly the order writeToParcel writes: count, each media, effect name,
     * duration. Changing one side means changing the other.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<MediaMetaModel>().apply {
            val size = parcel.readInt()
            repeat(size) {
                this.add(parcel.readParcelable(AutoMvModel::class.java.classLoader))
            }
        },
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.mediasList.size)
        this.mediasList.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(defaultEffectModel)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AutoMvModel> {
        override fun createFromParcel(parcel: Parcel): AutoMvModel {
            return AutoMvModel(parcel)
        }

        override fun newArray(size: Int): Array<AutoMvModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a recorded video made of segments, which may already be concatenated into single video
 * and audio files. filePaths, metaId and buildMixedModel prefer the cached concatVideo path. When
 * it is absent, metaId and buildMixedModel ask the registered VideoInfoProvider to concatenate,
 * then cache both result paths in this object, which changes its equals and hashCode. If
 * concatenation fails, release builds fall back to an empty id or a null model, while debug and
 * test builds throw. For JSON the whole model is converted with toJson, and for parceling the
 * segment list is written with a length prefix.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.media.VideoInfoProvider
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.common_model.editor.TrimInfo
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.toJson

data class RecordVideoModel(
        @SerializedName("segment_list")
        val segmentList: List<RecordSegment>,
        @SerializedName("use_music")
        val useMusic: Boolean = false,
        @SerializedName("concat_video")
        var concatVideo: String? = null,
        @SerializedName("concat_audio")
        var concatAudio: String? = null,
        @SerializedName("trim_info")
        val trimInfo: TrimInfo? = null
) : MediaMetaModel(), Parcelable {
    /**
     * Returns zero or one entry, depending on whether a trim is set.
     */
    override fun getTrimInfoList(): List<TrimInfo> {
        return trimInfo?.let { listOf(it) } ?: emptyList()
    }

    override val mediaType: Int get() = 2

    override fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("media_type", mediaType)

        addProperty("record_model", this@RecordVideoModel.toJson())
    }

    /**
     * After concatenation, only the single concat file is reported. Before that, every segment's
     * non-null video path is listed, in list order.
     */
    override val filePaths: List<String> get() {
        concatVideo?.let {
            return listOf(it)
        }
        return segmentList.mapNotNull { it.videoPath }
    }

    /**
     * Reading this property may run a concatenation and store both resulting paths as a side
     * effect.
     */
    override val metaId: String get() {
        var result = concatVideo
        if (result == null) {
            result = ClassRegistry.require(VideoInfoProvider::class.java, 22, 2)
                .concat(this)?.let {
                    concatVideo = it.videoPath
                    concatAudio = it.audioPath
                    it.videoPath
                }
        }
        if (result == null) {
            if (!AppContextHolder.get().isDebugMode() && !AppContextHolder.get().isTestMode()) {
                // online release should not throw exception
                result = ""
            } else {
                throw IllegalStateException("concat failed")
            }
        }
        return result
    }

    /**
     * Follows the same concat-and-cache flow as metaId, but in release builds a failure yields
     * null rather than an empty id. The MixedModel wraps only this model, together with its trim.
     */
    fun buildMixedModel(): MixedModel? {
        concatVideo?.let { _ ->
            return MixedModel(listOf(this), trimInfo)
        }

        return ClassRegistry.require(VideoInfoProvider::class.java, 22, 2).concat(this)?.let {
            concatVideo = it.videoPath
            concatAudio = it.audioPath

            MixedModel(listOf(this), trimInfo)
        } ?: if (!AppContextHolder.get().isDebugMode() && !AppContextHolder.get().isTestMode()) {
            // online release should not throw exception
            null
        } else {
            throw IllegalStateException("RecordVideoModel concat failed")
        }
    }

    /**
     * With useTrim and a trim set, returns the trim's end minus start. Otherwise it converts each
     * segment's video duration from microseconds and sums them, e.g. 1,500,000 and 2,500,400 give
     * 1500 + 2500.4 = 4000.4, truncated to 4000. That branch needs a non-empty segmentList,
     * because reduce has no initial value.
     */
    override fun getMediaDurationMS(useTrim: Boolean): Long {
        if (useTrim) {
            trimInfo?.let {
                return it.end - it.start
            }
        }
        return segmentList.map {
            it.videoDurationMicro.toFloat() / 1000
        }.reduce { acc, i -> acc + i }.toLong()
    }

    companion object CREATOR : Parcelable.Creator<RecordVideoModel> {

        override fun createFromParcel(parcel: Parcel) =
            RecordVideoModel(
                segmentList = (1..parcel.readInt()).map {
                    RecordSegment.createFromParcel(parcel)
                },
                useMusic = parcel.readInt() != 0,
                concatVideo = parcel.readString(),
                concatAudio = parcel.readString(),
                trimInfo = parcel.readParcelable<TrimInfo>(RecordVideoModel::class.java.classLoader)
            )

        override fun newArray(size: Int): Array<RecordVideoModel?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordVideoModel) return false

        if (segmentList != other.segmentList) return false
        if (useMusic != other.useMusic) return false
        if (concatVideo != other.concatVideo) return false
        if (concatAudio != other.concatAudio) return false
        if (trimInfo != other.trimInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = segmentList.hashCode()
        result = 31 * result + (if (useMusic) 1 else 0)
        result = 31 * result + (concatVideo?.hashCode() ?: 0)
        result = 31 * result + (concatAudio?.hashCode() ?: 0)
        result = 31 * result + (trimInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecordVideoModel(segmentList=$segmentList, useMusic=$useMusic, concatVideo=$concatVideo, concatAudio=$concatAudio, trimInfo=$trimInfo)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many segments follow.
        parcel.writeInt(segmentList.size)
        segmentList.forEach{
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(if (useMusic) 1 else 0)
        parcel.writeString(concatVideo)
        parcel.writeString(concatAudio)
        // writeParcelable also stores the class name, which is why the reader passes a class
        // loader.
        parcel.writeParcelable(trimInfo, flags)
    }
}

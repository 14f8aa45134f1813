/*
 * Holds a video work's editing state, either recorded segments or one imported media item, plus
 * trim bounds and rotation. Duration and source checks use the segments when there are any and
 * otherwise fall back to the media item. The Parcelable pair writes and reads the fields in one
 * fixed order, with an int presence flag before each nullable field.
 */
package com.ss.android.article.ugc.bean.record

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.utils.FileUtils

/**
 * 视频业务相关数据类
 * @property segmentList 片段信息列表
 * @property useMusic 是否使用配乐
 * @property concatVideo 视频片段合成的文件
 * @property concatAudio 音频
 * @property rotateDegree 旋转角度
 * @property trimIn 视频截取起点
 * @property trimOut 视频截取终点
 * @property mediaItem 媒体资源
 */
data class VEVideoDataBean(
    @SerializedName("segment_list")
    val segmentList: List<VERecordSegmentDataBean>?,
    @SerializedName("use_music")
    val useMusic: Boolean = false,
    @SerializedName("concat_video")
    var concatVideo: String?,
    @SerializedName("concat_audio")
    var concatAudio: String?,
    @SerializedName("media_item")
    val mediaItem: MediaItem?,
    @SerializedName("trim_in")
    var trimIn: Long? = null,
    @SerializedName("trim_out")
    var trimOut: Long? = null,
    @SerializedName("rotate_degree")
    var rotateDegree: Int = 0
) : Parcelable {
    /**
     * 返回作品时长
     * 没有片段信息时返回媒体原始时长，否则根据片段时长求和得到
     */
    fun getDuration(): Long {
        // A null or empty segment list falls back to the media item's duration, or to 0 when there
        // is no media item.
        return if (segmentList.isNullOrEmpty()) {
            mediaItem?.duration ?: 0
        } else {
            // Segment lengths are summed, then divided by 1000 with Long division, so 3000 and
            // 4500 give 7500 / 1000 = 7. reduce never sees an empty list here, because the first
            // branch catches that case.
            segmentList.map { it.mVideoLength }
                .reduce { acc, l -> acc + l } / 1000
        }
    }

    /**
     * 拿到裁剪时长
     */
    fun getTrimDuration(): Long {
        val trimIn = trimIn
        val trimOut = trimOut
        // Both bounds must be set: trimIn 1000 and trimOut 5000 give 4000. If either bound is
        // null, the full duration is returned.
        return if (trimIn != null && trimOut != null) {
            trimOut - trimIn
        } else {
            getDuration()
        }
    }

    /**
     * 判断作品是否有有效的视频资源
     * 有片段时：判断所有片段文件是否存在
     * 没有片段时：本地媒体判断文件是否存在
     */
    fun hasValidSource(): Boolean {
        return if (segmentList.isNullOrEmpty()) {
            mediaItem?.let {
                // A non-local item is valid without any file check. A local item is valid only if
                // its filePath exists, and no media item at all gives false.
                !(it.isLocal && !FileUtils.isFileExists(it.filePath))
            } ?: false
        } else {
            // Finds the first segment whose video path is null or missing on disk. Any such
            // segment makes the whole source invalid.
            val emptyBean = segmentList.firstOrNull {
                val path = it.mVideo
                path == null || !FileUtils.isFileExists(path)
            }
            emptyBean == null
        }
    }

    fun hasContent(): Boolean {
        // Content exists when there is at least one segment, or when the media item is present and
        // is a video.
        return !(segmentList.isNullOrEmpty() && (mediaItem == null || !mediaItem.isVideo()))
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<VEVideoDataBean> = ParcelCreator()

        /**
         * Builds a bean with no segments, no concat files and useMusic false, so duration and
         * validity come from the single media item.
         */
        fun create(
            mediaItem: MediaItem,
            trimIn: Long? = null,
            trimOut: Long? = null,
            rotateDegree: Int = 0
        ): VEVideoDataBean {
            return VEVideoDataBean(
                segmentList = null,
                concatVideo = null,
                concatAudio = null,
                mediaItem = mediaItem,
                rotateDegree = rotateDegree, trimIn = trimIn, trimOut = trimOut
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For two segments the layout is 1, 2, then each segment's own data. A null list writes
        // only 0.
        segmentList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                // Segments are written without class headers, so the reader rebuilds them with
                // VERecordSegmentDataBean.CREATOR using the written count.
                it.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (useMusic) 1 else 0)
        parcel.writeString(concatVideo)
        parcel.writeString(concatAudio)
        mediaItem?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        trimIn?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        trimOut?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        parcel.writeInt(rotateDegree)
    }

    class ParcelCreator : Parcelable.Creator<VEVideoDataBean> {
        override fun createFromParcel(parcel: Parcel): VEVideoDataBean {
            // Reads follow the exact order used by writeToParcel. Each nonzero flag means the
            // value follows it.
            val segmentList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = mutableListOf<VERecordSegmentDataBean>()
                repeat(size) {
                    val segment = VERecordSegmentDataBean.CREATOR.createFromParcel(parcel)
                    list.add(segment)
                }
                list

            } else {
                null
            }

            val useMusic = parcel.readInt() != 0
            val concatVideo = parcel.readString()
            val concatAudio = parcel.readString()

            val mediaItem = if (parcel.readInt() != 0) {
                MediaItem.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            val trimIn = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            }

            val trimOut = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            }

            val rotateDegree = parcel.readInt()

            return VEVideoDataBean(
                segmentList = segmentList,
                useMusic = useMusic,
                concatVideo = concatVideo,
                concatAudio = concatAudio,
                mediaItem = mediaItem,
                trimIn = trimIn,
                trimOut = trimOut,
                rotateDegree = rotateDegree
            )
        }

        override fun newArray(size: Int): Array<VEVideoDataBean?> {
            return arrayOfNulls(size)
        }
    }

}

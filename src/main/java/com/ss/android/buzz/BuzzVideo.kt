/*
 * Holds one video's metadata as read by Gson, along with nested UrlInfo entries for each playable
 * stream and an optional PreloadSize table for each stream. Parceling sends only the seven
 * constructor fields, so the body properties come back at their defaults after a round trip. Each
 * nullable value in the parcel is written as a 1/0 presence flag, followed by the value only when
 * the flag is 1. Every reader must therefore consume ints and longs in exactly the order its
 * matching writer produced them. equals, hashCode and toString look only at the constructor
 * fields.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import okio.ByteString

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-arg constructor; Gson
 * can use it, and any JSON key that is absent keeps the default shown here rather than becoming
 * null.
 */
class BuzzVideo(
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("duration")
    var duration: Int? = 0,
    @SerializedName("site")
    var site: String? = "",
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("url_list")
    var urlList: List<UrlInfo>? = null,
    @SerializedName("width")
    var width: Int? = 0,
    @SerializedName("height")
    var height: Int? = 0
) : Parcelable {

    /**
     * The properties declared in the class body are filled by Gson but are not parceled and are
     * ignored by equals and hashCode.
     */
    @SerializedName("description")
    var description: String? = ""

    @SerializedName("title")
    var title: String? = ""

    @SerializedName("cover_image")
    var coverImage: BzImage? = null

    @SerializedName("cdn_url")
    var cdnUrl: String? = ""

    /**
     * Holds raw bytes; getPbVideoModelBase64 turns them into text when a string form is needed.
     */
    @SerializedName("pb_video_model")
    var pbVideoModel: ByteString? = null

    /**
     * Holds the same kind of model as a JSON string, kept apart from the byte form in
     * pbVideoModel.
     */
    @SerializedName("video_model")
    var jsonVideoModel: String? = null

    //视频状态
    @SerializedName("video_status")
    var videoStatus: Int? = 1

    //视频沉浸模式使能开关
    @SerializedName("immersive")
    var immersiveEnable: Int? = 0

    //内嵌播放次数
    @SerializedName("play_times")
    var playTimes: Int = 1

    /**
     * Starts as "horizontal" when the JSON gives no value, and becomes null only if the JSON sends
     * an explicit null.
     */
    @SerializedName("video_immersive_direct")
    var immersiveType: String? = "horizontal"

    @SerializedName("list_play")
    var listPlay: Boolean = false

    //是否允许横屏播放
    @SerializedName("landscape_enabled")
    var landscapeEnabled: Boolean = false

    //最大播放次数
    @SerializedName("video_over_times")
    var videoOverTimes: Int? = 0

    //视频播放次数
    @SerializedName("video_play_count")
    var videoPlayTimes: Int? = 0

    //视频列表recommend链接
    @SerializedName("recommend_url")
    var recommendVideoUrl: String? = null

    //视频列表recommend编码类型
    @SerializedName("recommend_codec_type")
    var recommendVideoQuality: String? = null

    //视频分享
    @SerializedName("video_share_download_url")
    var videoShareDownloadUrl: String? = null

    //过期时间
    @SerializedName("expries_time")
    var urlExpireTime: Double? = null

    @Transient
    var videoModel: Any? = null

    @Transient
    var localUri: String? = null

    @Transient
    var typeInt: Int = 0

    @Transient
    var isJustPost: Boolean = false

    /**
     * Also transient, so like the fields above it is never read from JSON or carried through a
     * parcel.
     */
    @Transient
    var preloadEnableCache: Boolean = false

    /** The first address to play the video from, null when it has none. */
    fun getPlayUrl(): String? = urlList?.firstOrNull()?.urls?.firstOrNull()

    /**
     * These accessors turn null into "" or 0, so callers never need their own null checks on the
     * constructor fields.
     */
    fun getIdOrEmpty(): String {
        return id ?: ""
    }

    fun getSiteOrEmpty(): String {
        return site ?: ""
    }

    fun getTypeOrEmpty(): String {
        return type ?: ""
    }

    /**
     * Uses okio's standard Base64 alphabet and returns null when no bytes are set.
     */
    fun getPbVideoModelBase64(): String? {
        return pbVideoModel?.base64()
    }

    fun getDurationOrZero(): Int {
        return duration ?: 0
    }

    fun getHeightOrZero(): Int {
        return height ?: 0
    }

    fun getWidthOrZero(): Int {
        return width ?: 0
    }

    /**
     * String templates print a null as "null", so type "a", site null and id "7" give "a_null_7".
     * Two videos with the same three values always produce the same key.
     */
    fun getUniqueKey(): String {
        return "${type}_${site}_$id"
    }

    //类型字符串转换为 VIDEO_TYPE_* 常量，为空或未知时返回 0
    fun parseVideoType(site: String?) = when {
        // The parameter hides the site property, so only the argument passed in is tested.
        // TextUtils.isEmpty treats both null and "" as empty and returns 0.
        TextUtils.isEmpty(site) -> 0
        site == "facebook" -> 3
        // Each result matches one VIDEO_TYPE_* constant in the companion; for example
        // "youtube_leech" gives 2, which is VIDEO_TYPE_YOUTUBE_LEECH. The comparison is
        // case-sensitive, so "YouTube" falls to the else branch and returns 0.
        site == "native" -> 5
        site == "youtube" -> 1
        site == "gif" -> 4
        site == "native_encrypt" -> 7
        site == "youtube_ps" -> 6
        site == "youtube_leech" -> 2
        site == "gif_encrypt" -> 8
        site == "leech" -> 9
        site == "dailymotion" -> 10
        else -> 0
    }

    /**
     * Returns 0 because the parcel holds only plain values and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only the seven constructor fields, so two videos that differ only in title or cover
     * image are equal. urlList is compared element by element through UrlInfo.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuzzVideo) return false

        if (id != other.id) return false
        if (duration != other.duration) return false
        if (site != other.site) return false
        if (type != other.type) return false
        if (urlList != other.urlList) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    /**
     * Combines the same seven fields that equals compares, in the same order, with null counting
     * as 0. This keeps equal objects giving equal hashes, which HashMap and HashSet depend on.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (site?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (urlList?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BuzzVideo(id=$id, duration=$duration, site=$site, type=$type, urlList=$urlList, width=$width, height=$height)"
    }

    /**
     * The write order is id, duration, site, type, urlList, width, height, and createVideo reads
     * back in that same order. For example, a duration of 30 writes the ints 1 and 30, while a
     * null duration writes a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(site)
        parcel.writeString(type)
        // The list is written as a presence flag, then a count, then each UrlInfo inline with no
        // type header. That is why the reader must call UrlInfo.CREATOR directly.
        if (urlList != null) {
            parcel.writeInt(1)
            parcel.writeInt(urlList!!.size)
            for (url in urlList!!) {
                url.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (width != null) {
            parcel.writeInt(1)
            parcel.writeInt(width!!)
        } else {
            parcel.writeInt(0)
        }
        if (height != null) {
            parcel.writeInt(1)
            parcel.writeInt(height!!)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Exposed as the static CREATOR through the companion; Android's Parcel needs that field to
     * rebuild BuzzVideo instances.
     */
    class BuzzVideoCreator : Parcelable.Creator<BuzzVideo> {
        override fun createFromParcel(parcel: Parcel) = createVideo(parcel)

        override fun newArray(size: Int): Array<BuzzVideo?> = createVideoArray(size)

        /**
         * Reverses writeToParcel step by step, and each presence flag decides whether the next
         * value is read. A single missing or extra read shifts every later field.
         */
        fun createVideo(parcel: Parcel): BuzzVideo {
            val id = parcel.readString()
            val duration = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val site = parcel.readString()
            val type = parcel.readString()
            // A flag of 1 followed by a count of 0 yields an empty list rather than null, so the
            // empty and null cases both survive the round trip. The loop counts the size down to
            // zero, reading one UrlInfo each pass.
            val urlList = if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                val result = ArrayList<UrlInfo>(size)
                while (size != 0) {
                    result.add(UrlInfo.CREATOR.createFromParcel(parcel))
                    size -= 1
                }

                result
            } else {
                null
            }
            val width = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val height = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }

            return BuzzVideo(id, duration, site, type, urlList, width, height)
        }

        fun createVideoArray(size: Int): Array<BuzzVideo?> = arrayOfNulls(size)
    }

    /**
     * Describes one playable variant of the video: its addresses, bit rate, size, codec, expiry,
     * hash and preload table. getPlayUrl takes the first address of the first UrlInfo.
     */
    class UrlInfo(
        //码率
        @SerializedName("bit_rate") var bitRate: Int = 0,

        //播放url
        @SerializedName("urls") var urls: List<String>? = null,

        //预下载大小
        @SerializedName("preload_size") var preloadSize: PreloadSize? = null,
        @SerializedName("size") var videoSize: Long = 0,

        //画质档次
        @SerializedName("text") var text: String = "",

        //视频编码
        @SerializedName("codec_type") var codecType: String? = null,

        //过期时间
        @SerializedName("url_expire") var urlExpireTime: Long = 0,
        @SerializedName("file_hash") var fileHash: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Unlike BuzzVideo, this compares all eight fields, including the nested preloadSize
         * through PreloadSize.equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlInfo) return false

            if (bitRate != other.bitRate) return false
            if (urls != other.urls) return false
            if (preloadSize != other.preloadSize) return false
            if (videoSize != other.videoSize) return false
            if (text != other.text) return false
            if (codecType != other.codecType) return false
            if (urlExpireTime != other.urlExpireTime) return false
            if (fileHash != other.fileHash) return false

            return true
        }

        /**
         * Starts from the bitRate Int itself, then folds in the remaining seven fields in the same
         * order equals checks them.
         */
        override fun hashCode(): Int {
            var result = bitRate
            result = 31 * result + (urls?.hashCode() ?: 0)
            result = 31 * result + (preloadSize?.hashCode() ?: 0)
            result = 31 * result + videoSize.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + (codecType?.hashCode() ?: 0)
            result = 31 * result + urlExpireTime.hashCode()
            result = 31 * result + (fileHash?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UrlInfo(bitRate=$bitRate, urls=$urls, preloadSize=$preloadSize, videoSize=$videoSize, text=$text, codecType=$codecType, urlExpireTime=$urlExpireTime, fileHash=$fileHash)"
        }

        /**
         * Order: bitRate, urls, the preloadSize flag and body, videoSize, text, codecType,
         * urlExpireTime, fileHash. writeStringList records a null list as -1, which
         * createStringArrayList reads back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(bitRate)
            parcel.writeStringList(urls)
            if (preloadSize != null) {
                parcel.writeInt(1)
                preloadSize!!.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeLong(videoSize)
            parcel.writeString(text)
            parcel.writeString(codecType)
            parcel.writeLong(urlExpireTime)
            parcel.writeString(fileHash)
        }

        /**
         * A companion named CREATOR becomes a static CREATOR field on UrlInfo, which is what
         * Android's Parcel looks up.
         */
        companion object CREATOR : Parcelable.Creator<UrlInfo> {
            override fun createFromParcel(parcel: Parcel) = createUrlInfo(parcel)

            override fun newArray(size: Int): Array<UrlInfo?> = createUrlInfoArray(size)

            /**
             * Kotlin evaluates constructor arguments from left to right, so the reads happen in
             * parameter order and match writeToParcel. text is never null, so its string is always
             * written, which lets the reader use !! on it.
             */
            fun createUrlInfo(parcel: Parcel) =
                UrlInfo(
                    parcel.readInt(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() != 0) {
                        PreloadSize.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString()
                )

            fun createUrlInfoArray(size: Int): Array<UrlInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Ten nullable Long values keyed by the JSON names "1000" to "10000". Gson also accepts the
     * spelled-out alternates when reading, but it writes only the primary names.
     */
    class PreloadSize(
        @SerializedName(value = "1000", alternate = ["one_thousand"]) var oneThousand: Long? = 0,
        @SerializedName(value = "2000", alternate = ["two_thousand"]) var twoThousand: Long? = 0,
        @SerializedName(value = "3000", alternate = ["three_thousand"]) var threeThousand: Long? = 0,
        @SerializedName(value = "4000", alternate = ["four_thousand"]) var fourThousand: Long? = 0,
        @SerializedName(value = "5000", alternate = ["five_thousand"]) var fiveThousand: Long? = 0,
        @SerializedName(value = "6000", alternate = ["six_thousand"]) var sixThousand: Long? = 0,
        @SerializedName(value = "7000", alternate = ["seven_thousand"]) var sevenThousand: Long? = 0,
        @SerializedName(value = "8000", alternate = ["eight_thousand"]) var eightThousand: Long? = 0,
        @SerializedName(value = "9000", alternate = ["nine_thousand"]) var nineThousand: Long? = 0,
        @SerializedName(value = "10000", alternate = ["ten_thousand"]) var tenThousand: Long? = 0
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares all ten values, treating null as different from 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreloadSize) return false

            if (oneThousand != other.oneThousand) return false
            if (twoThousand != other.twoThousand) return false
            if (threeThousand != other.threeThousand) return false
            if (fourThousand != other.fourThousand) return false
            if (fiveThousand != other.fiveThousand) return false
            if (sixThousand != other.sixThousand) return false
            if (sevenThousand != other.sevenThousand) return false
            if (eightThousand != other.eightThousand) return false
            if (nineThousand != other.nineThousand) return false
            if (tenThousand != other.tenThousand) return false

            return true
        }

        /**
         * Folds the ten fields in the same order equals checks them, with null counting as 0.
         */
        override fun hashCode(): Int {
            var result = oneThousand?.hashCode() ?: 0
            result = 31 * result + (twoThousand?.hashCode() ?: 0)
            result = 31 * result + (threeThousand?.hashCode() ?: 0)
            result = 31 * result + (fourThousand?.hashCode() ?: 0)
            result = 31 * result + (fiveThousand?.hashCode() ?: 0)
            result = 31 * result + (sixThousand?.hashCode() ?: 0)
            result = 31 * result + (sevenThousand?.hashCode() ?: 0)
            result = 31 * result + (eightThousand?.hashCode() ?: 0)
            result = 31 * result + (nineThousand?.hashCode() ?: 0)
            result = 31 * result + (tenThousand?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PreloadSize(oneThousand=$oneThousand, twoThousand=$twoThousand, threeThousand=$threeThousand, fourThousand=$fourThousand, fiveThousand=$fiveThousand, sixThousand=$sixThousand, sevenThousand=$sevenThousand, eightThousand=$eightThousand, nineThousand=$nineThousand, tenThousand=$tenThousand)"
        }

        /**
         * Writes ten slots in field order, and each slot is a flag followed by a long only when
         * the flag is 1. A table with every value set therefore takes ten ints and ten longs; one
         * with every value null takes just ten ints.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (oneThousand != null) {
                parcel.writeInt(1)
                parcel.writeLong(oneThousand!!)
            } else {
                parcel.writeInt(0)
            }
            if (twoThousand != null) {
                parcel.writeInt(1)
                parcel.writeLong(twoThousand!!)
            } else {
                parcel.writeInt(0)
            }
            if (threeThousand != null) {
                parcel.writeInt(1)
                parcel.writeLong(threeThousand!!)
            } else {
                parcel.writeInt(0)
            }
            if (fourThousand != null) {
                parcel.writeInt(1)
                parcel.writeLong(fourThousand!!)
            } else {
                parcel.writeInt(0)
            }
            if (fiveThousand != null) {
                parcel.writeInt(1)
                parcel.writeLong(fiveThousand!!)
            } else {
                parcel.writeInt(0)
            }
            if (sixThousand != null) {
                parcel.writeInt(1)
                parcel.writeLong(sixThousand!!)
            } else {
                parcel.writeInt(0)
            }
            if (sevenThousand != null) {
                parcel.writeInt(1)
                parcel.writeLong(sevenThousand!!)
            } else {
                parcel.writeInt(0)
            }
            if (eightThousand != null) {
                parcel.writeInt(1)
                parcel.writeLong(eightThousand!!)
            } else {
                parcel.writeInt(0)
            }
            if (nineThousand != null) {
                parcel.writeInt(1)
                parcel.writeLong(nineThousand!!)
            } else {
                parcel.writeInt(0)
            }
            if (tenThousand != null) {
                parcel.writeInt(1)
                parcel.writeLong(tenThousand!!)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<PreloadSize> {
            override fun createFromParcel(parcel: Parcel) = createPreloadSize(parcel)

            override fun newArray(size: Int): Array<PreloadSize?> = createPreloadSizeArray(size)

            /**
             * Reads the ten slots in the same order they were written; each flag of 0 gives null
             * in place of reading a long.
             */
            fun createPreloadSize(parcel: Parcel) =
                PreloadSize(
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    }
                )

            fun createPreloadSizeArray(size: Int): Array<PreloadSize?> = arrayOfNulls(size)
        }
    }

    /**
     * The VIDEO_TYPE_* values are the same numbers that parseVideoType returns for each site
     * string.
     */
    companion object {
        const val VIDEO_TYPE_YOUTUBE = 1
        const val VIDEO_TYPE_YOUTUBE_LEECH = 2
        const val VIDEO_TYPE_FACEBOOK = 3
        const val VIDEO_TYPE_GIF = 4
        const val VIDEO_TYPE_NATIVE = 5
        const val VIDEO_TYPE_YOUTUBE_PS = 6
        const val VIDEO_TYPE_NATIVE_ENCRYPT = 7
        const val VIDEO_TYPE_GIF_ENCRIPTED = 8
        const val VIDEO_TYPE_COMMON_LEECH = 9
        const val VIDEO_TYPE_DAILYMOTION = 10

        /**
         * These codec strings are plain constants; in the code shown, no method here compares them
         * with UrlInfo.codecType.
         */
        const val VIDEO_CODEC_TYPE_BYTEVC1 = "bytevc1"
        const val VIDEO_CODEC_TYPE_H264 = "h264"
        const val VIDEO_CODEC_TYPE_H265 = "h265"
        const val VIDEO_CODEC_TYPE_H265_HVC1 = "h265_hvc1"

        @JvmField
        val CREATOR: Parcelable.Creator<BuzzVideo> = BuzzVideoCreator()
    }
}

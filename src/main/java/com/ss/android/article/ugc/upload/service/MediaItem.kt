/*
 * Describes one piece of media for an upload and parcels it. A local item has a file path, and a
 * remote item has an image and, for video, a video JSON. Each factory method in the companion puts
 * i18n_is_shot into the metadata JSON string, and the query methods read flags back by parsing
 * that string. Ids come from a shared counter unless one is given. writeToParcel and
 * MediaItemCreator must keep the same field order.
 */
package com.ss.android.article.ugc.upload.service

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.ss.android.buzz.BzImage
import com.ss.android.utils.kit.file.FileMetaUtils
import org.json.JSONException
import org.json.JSONObject

data class MediaItem(
        val timestamp: Long,
        val remoteVideoJson: String?,
        val image: BzImage?,
        val filePath: String,
        val mimeType: String,
        var thumbnailPath: String,
        val metaJsonString: String,
        var mWidth: Int = 0,
        var mHeight: Int = 0,
        val duration: Long = 0,
        val id: Long = ID_INDEX++,
        var coverSetByUser: Int? = 0
) : Parcelable {
    companion object {
        private var ID_INDEX = 0L
        var ENABLE_EDIT = Long.MAX_VALUE
        fun getEnableEdit(): Long {
            return ENABLE_EDIT
        }

        @Throws(JSONException::class)
        fun fromImage(image: BzImage): MediaItem {
            // A remote image item: no file path or thumbnail, a wildcard image type, the size
            // taken from the image, and the item marked as not shot.
            return MediaItem(
                    timestamp = SystemClock.elapsedRealtime(),
                    remoteVideoJson = null,
                    image = image,
                    filePath = "",
                    mimeType = "image/*",
                    thumbnailPath = "",
                    metaJsonString = JSONObject().apply {
                        put("i18n_is_shot", false)
                    }.toString(),
                    mWidth = image.width,
                    mHeight = image.height
            )
        }

        @Throws(JSONException::class)
        fun fromVideo(videoJson: String, image: BzImage): MediaItem {
            // Like fromImage, but it also keeps the video JSON and uses the video wildcard type,
            // so isVideo is true.
            return MediaItem(
                    timestamp = SystemClock.elapsedRealtime(),
                    remoteVideoJson = videoJson,
                    image = image,
                    filePath = "",
                    mimeType = "video/*",
                    thumbnailPath = "",
                    metaJsonString = JSONObject().apply {
                        put("i18n_is_shot", false)
                    }.toString(),
                    mWidth = image.width,
                    mHeight = image.height
            )
        }

        fun create(
                filePath: String,
                mimeType: String,
                thumbnailPath: String = "",
                metaDataJson: String = "",
                isShot: Boolean = false,
                isFromVe: Boolean = false,
                duration: Long = 0L,
                id: Long? = null,
                coverSetByUser: Int? = 0
        ): MediaItem {
            // Keys are layered in order: first the given JSON, then for images the file's meta
            // pairs, then i18n_is_shot, so a later put wins; for example, metaDataJson
            // {"i18n_is_shot":true} with isShot false ends as false.
            val jsonObj = if (!metaDataJson.isBlank()) JSONObject(metaDataJson) else JSONObject()
            // The prefix check has no slash, unlike isVideo, so any mime type that starts with
            // image takes the file's meta pairs.
            if (mimeType.startsWith("image")) {
                FileMetaUtils.getMetaPairs(filePath).forEach {
                    jsonObj.put(it.first, it.second)
                }
            }
            jsonObj.put("i18n_is_shot", isShot)
            // a missing or negative id falls back to the generated one
            return if (id == null || id < 0) {
                MediaItem(
                        timestamp = SystemClock.elapsedRealtime(),
                        remoteVideoJson = null,
                        image = null,
                        filePath = filePath,
                        mimeType = mimeType,
                        thumbnailPath = thumbnailPath,
                        metaJsonString = jsonObj.apply {
                            // The flag is only added when true; isI18nFromVe treats a missing key
                            // as false.
                            if (isFromVe) {
                                put("i18n_from_ve", true)
                            }
                        }.toString(),
                        duration = duration,
                        coverSetByUser = coverSetByUser
                )
            } else {
                MediaItem(
                        timestamp = SystemClock.elapsedRealtime(),
                        remoteVideoJson = null,
                        image = null,
                        filePath = filePath,
                        mimeType = mimeType,
                        thumbnailPath = thumbnailPath,
                        metaJsonString = jsonObj.apply {
                            if (isFromVe) {
                                put("i18n_from_ve", true)
                            }
                        }.toString(),
                        id = id,
                        duration = duration,
                        coverSetByUser = coverSetByUser
                )
            }
        }

        /**
         * An item of the editor's output, with [coverPath] as its thumbnail; an album item counts as
         * not shot. This version keeps no compressed flag.
         */
        fun create(
                path: String,
                mimeType: String,
                coverPath: String,
                width: Int = 0,
                height: Int = 0,
                isCompressed: Boolean = false,
                isAlbum: Boolean = true,
                duration: Long = 0L
        ): MediaItem = create(path, mimeType, coverPath, isShot = !isAlbum, duration = duration).also {
            // The width and height are set after building because the first create takes no size
            // parameters and leaves both at 0.
            it.mWidth = width
            it.mHeight = height
        }

        /** The cover picture that stands for an MV in the post's media, at its size. */
        fun createCoverItem(path: String, width: Int, height: Int): MediaItem =
                create(path, "image/jpeg", path, width, height, isCompressed = false, isAlbum = true)

        /** The cover picture that stands for an auto-MV, as an MV's. */
        fun createAutoMvCoverItem(path: String, width: Int, height: Int): MediaItem = createCoverItem(path, width, height)

        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = MediaItemCreator()
    }

    /**
     * Fixed at construction from the two remote fields: create leaves both null, so its items are
     * local, while fromImage and fromVideo set image, so theirs are remote.
     */
    val isLocal: Boolean = remoteVideoJson == null && image == null

    val isRemote: Boolean = !isLocal

    val path: String
        get() = filePath

    fun isI18nFromVe(): Boolean {
        // Parses metaJsonString on every call, so it throws JSONException if the string isn't
        // valid JSON; a missing key gives false.
        val jsonObj = JSONObject(metaJsonString)
        return jsonObj.optBoolean("i18n_from_ve", false)
    }

    fun isVideo(): Boolean {
        return mimeType.startsWith("video/")
    }

    fun isGif(): Boolean {
        // An exact, case-sensitive match, so only the plain image/gif type counts.
        return mimeType == "image/gif"
    }

    /** A moving picture: a GIF. */
    val isDynamicImage: Boolean
        get() = isGif()

    @Throws(JSONException::class)
    fun isI18nShot(): Boolean {
        val jsonObj = JSONObject(metaJsonString)
        return jsonObj.optBoolean("i18n_is_shot", false)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each write here pairs with one read in MediaItemCreator at the same position, so a new
        // field has to go in the same place in both.
        parcel.writeLong(timestamp)
        parcel.writeString(remoteVideoJson)
        parcel.writeParcelable(image, flags)
        parcel.writeString(filePath)
        parcel.writeString(mimeType)
        parcel.writeString(thumbnailPath)
        parcel.writeString(metaJsonString)
        parcel.writeInt(mWidth)
        parcel.writeInt(mHeight)
        parcel.writeLong(duration)
        parcel.writeLong(id)
        // presence flag, followed by the value when present
        if (coverSetByUser != null) {
            parcel.writeInt(1)
            parcel.writeInt(coverSetByUser!!)
        } else {
            parcel.writeInt(0)
        }
    }

    class MediaItemCreator : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            // Kotlin evaluates named arguments in the order written, so the argument order here is
            // the read order and has to follow writeToParcel.
            return MediaItem(
                    timestamp = parcel.readLong(),
                    remoteVideoJson = parcel.readString(),
                    image = parcel.readParcelable(MediaItem::class.java.classLoader),
                    filePath = parcel.readString(),
                    mimeType = parcel.readString(),
                    thumbnailPath = parcel.readString(),
                    metaJsonString = parcel.readString(),
                    mWidth = parcel.readInt(),
                    mHeight = parcel.readInt(),
                    duration = parcel.readLong(),
                    id = parcel.readLong(),
                    coverSetByUser = if (parcel.readInt() != 0){ parcel.readInt() } else null
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MediaItem>(size)
    }
}

/*
 * BzImage is one image as the server sends it in JSON. It holds full-size and thumbnail URL lists,
 * size, URIs, an optional local file, GIF flags and log data, and can be passed between Android
 * components as a Parcelable. Transient derived views, such as plain URL strings, `ImageUrlList`
 * wrappers and parsed log JSON, are computed lazily on first read and cached. `displayUri` picks
 * what to show: the local file if there is one, otherwise the first remote URL. Parcel writing and
 * reading, via `BzImageCreator`, must use the same field order.
 */
package com.ss.android.buzz

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.bytedance.common.utility.ScreenUtils
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.AppInit
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.utils.JsonUtils
import java.io.File
import org.json.JSONObject

data class BzImage(@SerializedName("url_list") var urlList: List<UrlListItem>? = null,
                   @SerializedName("thumb_url_list") var thumbUrlList: List<UrlListItem>? = null,
                   @SerializedName("width") var width: Int = 0,
                   @SerializedName("height") var height: Int = 0,
                   @SerializedName("uri") var uri: String = "",
                   @SerializedName("thumb_uri") var thumbUri: String = "",
                   @SerializedName("local_uri") var localUri: String? = null,
                   @SerializedName("mimetype") var mimeType: String? = "",
                   @SerializedName("is_gif") var isGif: Boolean = false,
                   @SerializedName("log_extra") var logExtra: String = "",
                   @SerializedName("origin_uri") var originalUri: String? = null,
                   @SerializedName("comment_image_type") var commentImageType: Int = 0) : Parcelable {

    /**
     * Passes eleven arguments, so `commentImageType` takes its default of 0.
     */
    constructor() : this(null, null, 0, 0, "", "", null, "", false, "", null)

    @Transient
    var openThumbnail = false

    /** Lets a load of this image fall back to its thumbnail. */
    fun setFallbackEnabled(enabled: Boolean) {
        openThumbnail = enabled
    }

    /** Set once a cover has started loading the image. */
    var isLoaded = false

    @SerializedName("video")
    var video: BuzzVideo? = null

    @Transient
    var secretKey: String? = null

    @Transient
    var thumbUrlStringList: List<String>? = null
        get() {
            // The value is cached after the first read, so later changes to `thumbUrlList` are not
            // seen unless this field is set back to null. `collectUrlStrings` never returns null,
            // so the cache is filled once.
            if (field == null) {
                field = collectUrlStrings(true)
            }

            return field
        }

    @Transient
    var urlStringList: List<String>? = null
        get() {
            // Cached the same way as `thumbUrlStringList`: replacing `urlList` later leaves this
            // stale until it is reset to null.
            if (field == null) {
                field = collectUrlStrings(false)
            }

            return field
        }

    @Transient
    var jsonLogExtra: JSONObject? = null
        get() {
            // Parses `logExtra` on first read only; a later change to `logExtra` needs this field
            // reset to null to take effect.
            if (field == null) {
                field = JsonUtils.toJsonObject(logExtra)
            }

            return field
        }


    /**
     * Exact, case-sensitive match: "image/GIF" or a null `mimeType` gives false. It is independent
     * of the `isGif` flag.
     */
    val isGifMimeType: Boolean
        get() = "image/gif" == mimeType

    val firstUrl: String?
        get() {
            urlList?.let {
                // Skips null or empty entries, so ["", "b", "c"] yields "b". It returns null when
                // the list is null, empty or holds no usable url.
                for (urlListItem in it) {
                    if (!TextUtils.isEmpty(urlListItem.url)) {
                        return urlListItem.url
                    }
                }
            }

            return null
        }

    /** The image's address as its readers name it: the first usable url. */
    val url: String?
        get() = firstUrl

    /** Where the image was saved on the device: its local uri. */
    val path: String?
        get() = localUri

    /** The address of the copy that carries the app's watermark, where the server sends one. */
    @SerializedName("watermark_url")
    var watermarkUrl: String? = null

    /** The address of the small copy shown while the image loads: its first thumbnail. */
    val previewUrl: String?
        get() = firstThumbUrl

    /** What the server sends with the image; its data is the image's crop info. */
    @SerializedName("extra")
    var extra: BzImageExtra? = null

    val firstThumbUrl: String?
        get() {
            // Same scan as `firstUrl`, but over the thumbnail list.
            thumbUrlList?.let {
                for (urlListItem in it) {
                    if (!TextUtils.isEmpty(urlListItem.url)) {
                        return urlListItem.url
                    }
                }
            }

            return null
        }

    @Transient
    var qualityUpdatable: Boolean = false

    @Transient
    var urlListForUpdate: List<String>? = null

    @Transient
    var openTimeMonitor: Boolean = false

    @SerializedName("url_with_logo")
    var urlWithLogo: String? = null

    @Transient
    var urlImageUrlList: ImageUrlList? = null
        get() {
            if (field == null) {
                // The branch is chosen only on the first read and then cached. Setting
                // `qualityUpdatable` or `urlListForUpdate` after that has no effect until this
                // field is reset to null. An empty `urlListForUpdate` falls back to the regular
                // URL strings.
                field = if (qualityUpdatable && !urlListForUpdate.isNullOrEmpty()) {
                    ImageUrlList(urlListForUpdate ?: listOf(), uri, secretKey)
                } else {
                    ImageUrlList(urlStringList ?: listOf(), uri, secretKey)
                }
            }
            return field
        }

    /** The image's addresses, under the name that the music tag reads them by. */
    fun urlHolder(): ImageUrlList? = urlImageUrlList

    /** The image's addresses, under the name that the topic header reads them by. */
    val urlInfo: ImageUrlList?
        get() = urlImageUrlList

    @Transient
    var thumbUrlImageUrlList: ImageUrlList? = null
        get() {
            if (field == null) {
                // Built from the thumbnail strings and `thumbUri`, with the same `secretKey` as
                // the full-size wrapper; it is cached after the first read.
                field = ImageUrlList(thumbUrlStringList ?: listOf(), thumbUri, secretKey)
            }
            return field
        }

    // Absolute file paths are turned into file URIs; other local URIs are used as they are
    val displayUri: String?
        get() =
            if (localUri.isNullOrBlank()) {
                // A null, empty or whitespace-only `localUri` means there is no local copy, so the
                // first remote url is shown, which may itself be null.
                firstUrl
            } else {
                if (!localUri!!.startsWith("/")) {
                    localUri.toString()
                } else {
                    Uri.fromFile(File(localUri)).toString()
                }
            }

    /**
     * Returns a new list that is never null. Null or empty urls are dropped, and a null or empty
     * source list gives an empty result.
     */
    private fun collectUrlStrings(isThumb :Boolean): List<String> {
        val imageUrlList = ArrayList<String>()
        if (!isThumb) {
            if (urlList?.isNotEmpty() == true) {
                urlList?.forEach {
                    if (!TextUtils.isEmpty(it.url)) it.url?.let { it1 -> imageUrlList.add(it1) }
                }
            }
        } else {
            if (thumbUrlList?.isNotEmpty() == true) {
                thumbUrlList?.forEach {
                    if (!TextUtils.isEmpty(it.url)) it.url?.let { it1 -> imageUrlList.add(it1) }
                }
            }
        }
        return imageUrlList
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the same twelve properties that `hashCode` mixes, keeping the two consistent. Two
     * images that differ only in `video` or `extra` count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BzImage) return false

        if (urlList != other.urlList) return false
        if (thumbUrlList != other.thumbUrlList) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (uri != other.uri) return false
        if (thumbUri != other.thumbUri) return false
        if (localUri != other.localUri) return false
        if (mimeType != other.mimeType) return false
        if (isGif != other.isGif) return false
        if (logExtra != other.logExtra) return false
        if (originalUri != other.originalUri) return false
        if (commentImageType != other.commentImageType) return false

        return true
    }

    override fun hashCode(): Int {
        // The standard 31-multiplier fold. Null properties contribute 0 and `isGif` contributes 1
        // or 0, matching the fields `equals` checks.
        var result = urlList?.hashCode() ?: 0
        result = 31 * result + (thumbUrlList?.hashCode() ?: 0)
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + uri.hashCode()
        result = 31 * result + thumbUri.hashCode()
        result = 31 * result + (localUri?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (if (isGif) 1 else 0)
        result = 31 * result + logExtra.hashCode()
        result = 31 * result + (originalUri?.hashCode() ?: 0)
        result = 31 * result + commentImageType
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is written as a presence flag (0 or 1), then, if present, its size and items.
        // This keeps null distinct from empty, which `createFromParcel` relies on to rebuild the
        // same value.
        if (urlList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(urlList!!.size)
            for (imageUrl in urlList!!) {
                dest.writeParcelable(imageUrl, flags)
            }
        }

        if (thumbUrlList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(thumbUrlList!!.size)
            for (thumbImageUrl in thumbUrlList!!) {
                dest.writeParcelable(thumbImageUrl, flags)
            }
        }

        // The remaining scalar fields follow in constructor order; `createFromParcel` must read
        // them back in exactly this order.
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(uri)
        dest.writeString(thumbUri)
        dest.writeString(localUri)
        dest.writeString(mimeType)
        dest.writeInt(if (isGif) 1 else 0)
        dest.writeString(logExtra)
        dest.writeString(originalUri)
        dest.writeInt(commentImageType)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BzImage> = BzImageCreator()
        const val DECODE_FORMAT_565 = 0
        const val DECODE_FORMAT_8888 = 1

        /**
         * Wraps the single URL in a one-item list. A null `thumbUrl` leaves `thumbUrlList` null,
         * not empty, so `firstThumbUrl` returns null.
         */
        fun fromUrl(url: String, thumbUrl: String?, width: Int, height: Int): BzImage {
            val urlList = arrayListOf(UrlListItem(url))
            val thumbUrlList: List<UrlListItem>? = thumbUrl?.let { arrayListOf(UrlListItem(it)) }
            return BzImage(urlList, thumbUrlList, width, height, "", "", null, "")
        }

        /**
         * The size defaults to the screen's width and height when none is given.
         */
        fun fromLocalUrl(
            localUrl: String,
            isGif: Boolean = false,
            width: Int = ScreenUtils.getScreenWidth(AppInit.appContext),
            height: Int = ScreenUtils.getScreenHeight(AppInit.appContext)
        ): BzImage = BzImage(
            urlList = null,
            thumbUrlList = null,
            width = width,
            height = height,
            uri = localUrl,
            thumbUri = "",
            localUri = localUrl,
            mimeType = "",
            isGif = isGif
        )
    }

    class BzImageCreator : Parcelable.Creator<BzImage> {
        override fun createFromParcel(parcel: Parcel): BzImage {
            // Mirrors `writeToParcel`: read the flag, then the count and items, only when the flag
            // is nonzero.
            val hasUrlList = parcel.readInt() != 0
            var urlList: ArrayList<UrlListItem>? = null
            if (hasUrlList) {
                val count = parcel.readInt()
                urlList = ArrayList(count)
                for (i in 0 until count) {
                    urlList.add(parcel.readParcelable(BzImage::class.java.classLoader)!!)
                }
            }

            val hasThumbUrl = parcel.readInt() != 0
            var thumbUrlList: ArrayList<UrlListItem>? = null
            if (hasThumbUrl) {
                val count = parcel.readInt()
                thumbUrlList = ArrayList(count)
                for (i in 0 until count) {
                    thumbUrlList.add(parcel.readParcelable(BzImage::class.java.classLoader)!!)
                }
            }

            // Kotlin evaluates arguments left to right, so these reads follow the write order. The
            // `!!` reads for `uri`, `thumbUri` and `logExtra` hold because those properties are
            // non-null strings when written.
            return BzImage(urlList, thumbUrlList, parcel.readInt(),parcel.readInt(),parcel.readString()!!,
            parcel.readString()!!, parcel.readString(), parcel.readString(),
            parcel.readInt() != 0, parcel.readString()!!, parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<BzImage?> {
            return arrayOfNulls(size)
        }
    }
}

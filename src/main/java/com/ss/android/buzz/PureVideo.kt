/*
 * Describes a video with eight optional fields and parcels them in a fixed sequence: cover,
 * duration, url, urlExpire, vid, width, height, type. The nullable numbers and the cover carry an
 * int presence flag before their value, while the strings go through writeString as they are.
 * equals and hashCode cover all eight fields.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PureVideo(
    @SerializedName("cover")
    var cover: BzImage? = null,

    @SerializedName("duration")
    var duration: Int? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("url_expire")
    var urlExpire: Long? = null,

    @SerializedName("vid")
    var vid: String? = null,

    @SerializedName("width")
    var width: Int? = null,

    @SerializedName("height")
    var height: Int? = null,

    @SerializedName("type")
    var type: String? = null
) : android.os.Parcelable {
    /**
     * Reads must mirror writeToParcel step for step. For example, duration=null and width=720 are
     * written as 0 and, later, as 1 followed by 720, and the same flag checks read them back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it != 0) BzImage.CREATOR.createFromParcel(parcel)
            else null
        } ,
        parcel.readInt().let {
            if (it != 0) parcel.readInt()
            else null
        } ,
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) parcel.readLong()
            else null
        } ,
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) parcel.readInt()
            else null
        } ,
        parcel.readInt().let {
            if (it != 0) parcel.readInt()
            else null
        } ,
        parcel.readString()
    )

    override fun equals(other: Any?): Boolean = this === other || (other is PureVideo
        && this.cover == other.cover
        && this.duration == other.duration
        && this.url == other.url
        && this.urlExpire == other.urlExpire
        && this.vid == other.vid
        && this.width == other.width
        && this.height == other.height
        && this.type == other.type
        )

    /**
     * Folds all eight fields with the 31 multiplier, with null as 0, over the same fields equals
     * compares, so equal objects hash equal.
     */
    override fun hashCode(): Int {
        var result = cover?.hashCode() ?: 0
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (urlExpire?.hashCode() ?: 0)
        result = 31 * result + (vid?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PureVideo(cover=$cover, duration=$duration, url=$url, urlExpire=$urlExpire, vid=$vid, width=$width, height=$height, type=$type)"
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        cover?.let {
            dest.writeInt(1)
            // The cover is written with flags 0 instead of the incoming flags and without its
            // class name, so the constructor reads it back via BzImage.CREATOR.
            it.writeToParcel(dest, 0)
        }?: dest.writeInt(0)

        duration?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        }?: dest.writeInt(0)

        dest.writeString(url)

        // urlExpire is a Long, so its body is a writeLong and must be read with readLong, unlike
        // the Int fields around it.
        urlExpire?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        }?: dest.writeInt(0)

        dest.writeString(vid)

        width?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        }?: dest.writeInt(0)

        height?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        }?: dest.writeInt(0)

        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PureVideo> {
            override fun createFromParcel(parcel: Parcel): PureVideo = PureVideo(parcel)
            override fun newArray(size: Int): Array<PureVideo?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds four optional values, keyed by Gson serialized names, and moves them through an Android
 * Parcel. Each nullable number is stored as an int presence flag (1 or 0), and the value follows
 * only when it is present. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent

class PkParams(
    @SerializedName("module_id")
    val moduleId: Long? = null,

    @SerializedName("module_type")
    val moduleType: Long? = null,

    @SerializedName("pk_value")
    val pkValue: Int? = null,

    @SerializedName("preview_info")
    val previewInfoInPost: TitleRichContent.UrlPreviewInfoInPost? = null
) : android.os.Parcelable {
    /**
     * Rebuilds an instance from a Parcel. Every flag read decides whether a value follows, so
     * skipping or reordering one read misaligns all later fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it != 0) parcel.readLong()
            else null
        } ,
        parcel.readInt().let {
            if (it != 0) parcel.readLong()
            else null
        } ,
        parcel.readInt().let {
            if (it != 0) parcel.readInt()
            else null
        } ,
        parcel.readParcelable<TitleRichContent.UrlPreviewInfoInPost>(PkParams::class.java.classLoader)
    )

    override fun equals(other: Any?): Boolean = this === other || (other is PkParams
        && this.moduleId == other.moduleId
        && this.moduleType == other.moduleType
        && this.pkValue == other.pkValue
        && this.previewInfoInPost == other.previewInfoInPost
        )

    /**
     * Combines the fields with the 31 multiplier, with null counting as 0; e.g. moduleId=5 with
     * all else null gives 5, 155, 4805, 148955. A null and a 0 hash alike, but equals still tells
     * them apart.
     */
    override fun hashCode(): Int {
        var result = moduleId?.hashCode() ?: 0
        result = 31 * result + (moduleType?.hashCode() ?: 0)
        result = 31 * result + (pkValue?.hashCode() ?: 0)
        result = 31 * result + (previewInfoInPost?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PkParams(moduleId=$moduleId, moduleType=$moduleType, pkValue=$pkValue, previewInfoInPost=$previewInfoInPost)"
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        moduleId?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        }?: dest.writeInt(0)

        moduleType?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        }?: dest.writeInt(0)

        pkValue?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        }?: dest.writeInt(0)

        // writeParcelable also records the class, so the reader must use readParcelable with a
        // class loader that can find it, as the constructor does.
        dest.writeParcelable(previewInfoInPost, flags)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PkParams> {
            override fun createFromParcel(parcel: Parcel): PkParams = PkParams(parcel)
            override fun newArray(size: Int): Array<PkParams?> = arrayOfNulls(size)
        }
    }
}

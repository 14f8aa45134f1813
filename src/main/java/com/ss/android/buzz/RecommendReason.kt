/*
 * Pairs a nullable title string with an optional RichSpan and sends both through a Parcel, title
 * first.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RecommendReason(
    @SerializedName("rich_title")
    var richTitle: String? = "",

    @SerializedName("rich_content")
    var richContent: RichSpan? = null
) : android.os.Parcelable {
    /**
     * The title is read directly. The rich content follows only when its flag is nonzero and is
     * then built by RichSpan.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) RichSpan.CREATOR.createFromParcel(parcel)
            else null
        } )

    override fun equals(other: Any?): Boolean = this === other || (other is RecommendReason
        && this.richTitle == other.richTitle
        && this.richContent == other.richContent
        )

    /**
     * With both fields null the result is 31*0+0 = 0. An empty title also hashes to 0, so null and
     * "" collide here, while equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = richTitle?.hashCode() ?: 0
        result = 31 * result + (richContent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecommendReason(richTitle=$richTitle, richContent=$richContent)"
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(richTitle)
        richContent?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        }?: dest.writeInt(0)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendReason> {
            override fun createFromParcel(parcel: Parcel): RecommendReason = RecommendReason(parcel)
            override fun newArray(size: Int): Array<RecommendReason?> = arrayOfNulls(size)
        }
    }
}

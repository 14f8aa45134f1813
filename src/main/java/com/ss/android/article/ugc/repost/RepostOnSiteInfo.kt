/*
 * Holds two optional integer display flags for on-site repost UI and writes them to an Android
 * Parcel. Each value is preceded by a presence marker so that null survives a round trip.
 */
package com.ss.android.article.ugc.repost

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Both properties are mutable and nullable but default to 0; Gson maps them by their JSON names.
 */
data class RepostOnSiteInfo(
    @SerializedName("repost_guide_card_show")
    var repostGuideCardShow: Int? = 0,
    @SerializedName("repost_icon_tip_show")
    var repostIconTipShow: Int? = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A local copy lets the compiler smart-cast the mutable property to non-null before
        // writeInt.
        val repostGuideCardShow = this.repostGuideCardShow
        // For example, null writes [0] and 3 writes [1, 3]; the reader consumes the second int
        // only when the first is nonzero.
        if (repostGuideCardShow != null) {
            parcel.writeInt(1)
            parcel.writeInt(repostGuideCardShow)
        } else {
            parcel.writeInt(0)
        }

        val repostIconTipShow = this.repostIconTipShow
        if (repostIconTipShow != null) {
            parcel.writeInt(1)
            parcel.writeInt(repostIconTipShow)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RepostOnSiteInfo> = RepostOnSiteInfoCreator()
    }

    class RepostOnSiteInfoCreator : Parcelable.Creator<RepostOnSiteInfo> {
        override fun createFromParcel(source: Parcel): RepostOnSiteInfo {
            return RepostOnSiteInfo(
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<RepostOnSiteInfo?> {
            return arrayOfNulls(size)
        }
    }
}

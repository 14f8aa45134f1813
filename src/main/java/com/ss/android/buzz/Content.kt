/*
 * Holds the optional parts of a module, read from JSON by their Gson names and carried in a
 * Parcel. writeToParcel and the CREATOR handle the three parts in the same order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The content of a module: a PK, a hot article or a vote activity.
 */
class Content(
    @SerializedName("pk")
    var pkInfo: PKInfo? = null,

    @SerializedName("hot_article")
    var hotArticle: HotArticle? = null,

    @SerializedName("vote_activity")
    var voteActivity: VoteActivity? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null parts are written as null markers and read back as null; this order must match
        // createFromParcel.
        dest.writeParcelable(pkInfo, flags)
        dest.writeParcelable(hotArticle, flags)
        dest.writeParcelable(voteActivity, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                // The class loader of Content is used to find the parts' classes when they are
                // read.
                val loader = Content::class.java.classLoader
                return Content(parcel.readParcelable(loader), parcel.readParcelable(loader), parcel.readParcelable(loader))
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * User category that Gson fills from the user_category_id, user_category_name, banner_url and
 * jumper_url JSON keys and that is passed through Android Parcels by the CREATOR companion.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

class UserCategory(

        @SerializedName("user_category_id")
        val categoryId: Long = 0,

        @SerializedName("user_category_name")
        val categoryName: String = "",

        @SerializedName("banner_url")
        val bannerUrl: BzImage? = null,

        @SerializedName("jumper_url")
        val routeUrl: String = "",
): Parcelable {
    /**
     * Zero sets no CONTENTS_FILE_DESCRIPTOR flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is long, string, parcelable, string; parseParcel reads in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(categoryId)
        parcel.writeString(categoryName)
        parcel.writeParcelable(bannerUrl, flags)
        parcel.writeString(routeUrl)
    }

    companion object CREATOR : Parcelable.Creator<UserCategory> {
        override fun createFromParcel(parcel: Parcel): UserCategory {
            return parseParcel(parcel)
        }

        override fun newArray(size: Int): Array<UserCategory?> {
            return newArrayOf(size)
        }

        /**
         * Reading in any other order would misread every field; bannerUrl's class is loaded with
         * UserCategory's class loader.
         */
        fun parseParcel(parcel: Parcel): UserCategory {
            return UserCategory(parcel.readLong(),
                    parcel.readString(), parcel.readParcelable(UserCategory::class.java.classLoader),
                    parcel.readString())
        }

        /**
         * Every slot starts null until the caller fills it.
         */
        fun newArrayOf(size: Int): Array<UserCategory?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries an inspiration link's icon URL, description and target link, mapped from JSON keys
 * through the Gson annotations and made Parcelable so it can pass between Android components.
 * writeToParcel and CREATOR work as a pair and must keep the same field order.
 */
package com.ss.android.article.ugc.depend

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Config of inspiration link.
 */
data class InspirationConfig(
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("link")
    val link: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(iconUrl)
            writeString(description)
            writeString(link)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspirationConfig> = object : Parcelable.Creator<InspirationConfig> {
            override fun newArray(size: Int): Array<InspirationConfig?> {
                return arrayOfNulls(size)
            }

            // Reads the three strings in the order writeToParcel wrote them, so changing the order
            // on one side swaps the fields. Any null that is read fails at !! with a
            // NullPointerException.
            override fun createFromParcel(inParcel: Parcel): InspirationConfig {
                return InspirationConfig(
                    inParcel.readString()!!,
                    inParcel.readString()!!,
                    inParcel.readString()!!
                )
            }
        }
    }
}

/*
 * Parcels the profile banner so it can travel in a Bundle or Intent. writeToParcel and
 * createFromParcel must handle the fields in the same order: image, then description, then open
 * url.
 */
package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/** The banner shown on a profile: its image, its description and the link that a click opens. */
class AdBanner(
    @field:SerializedName("image")
    var image: BzImage? = null,
    @field:SerializedName("description")
    var description: String? = null,
    @field:SerializedName("open_url")
    var openUrl: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, flags)
        dest.writeString(description)
        dest.writeString(openUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdBanner> {
            // The image is read with BzImage's class loader, which unparceling a nested Parcelable
            // needs to find its creator; the constructor's positional arguments follow the write
            // order.
            override fun createFromParcel(parcel: Parcel) = AdBanner(
                parcel.readParcelable(BzImage::class.java.classLoader),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<AdBanner>(size)
        }
    }
}

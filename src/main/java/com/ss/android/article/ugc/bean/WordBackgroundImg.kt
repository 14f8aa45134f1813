/*
 * A background for word text that may carry a color int, an image and an original image. It is
 * parsed by Gson and passed as a Parcelable, and when it builds a display key the color comes
 * before the image.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

data class WordBackgroundImg(
        @SerializedName("image")
        val image: BzImage? = null,
        @SerializedName("origin_image")
        val originImage: BzImage? = null,
        @SerializedName("color_int")
        val colorInt: Int? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parce: Parcel, flags: Int) {
        parce.let { parcel ->
            parcel.writeParcelable(image, flags)
            parcel.writeParcelable(originImage, flags)
            // Same flag scheme as a nullable number: 1 and then the color, or 0 alone.
            colorInt?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
        }
    }

    fun hasColorInt() = colorInt != null

    /**
     * Returns an empty string rather than null when there is no image or url.
     */
    fun getImageUrl() = image?.url ?: ""

    fun getDisplayKey(): String {
        // Color 255 gives "255" even when an image is present; with no color, the image uri is
        // used, and with neither, an empty string.
        return colorInt?.toString() ?: image?.uri ?: ""
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WordBackgroundImg> = object : Parcelable.Creator<WordBackgroundImg> {
            // Reading uses this class's class loader, which must be able to load the image class.
            override fun createFromParcel(parcel: Parcel) = WordBackgroundImg(
                    image = parcel.readParcelable(WordBackgroundImg::class.java.classLoader),
                    originImage = parcel.readParcelable(WordBackgroundImg::class.java.classLoader),
                    colorInt = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<WordBackgroundImg>(size)
        }
    }
}

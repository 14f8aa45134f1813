/*
 * Holds a text-post background taken from a draft, which is either an image (with its original) or
 * a color int, and moves it through a Parcel. The SerializedName annotations give the image fields
 * their Gson JSON names. getColorOrImageUrl reduces the background to a single string key.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

data class WordBackgroundInDraftParams(
    @SerializedName("image")
    val image: BzImage? = null,
    @SerializedName("origin_image")
    val originImage: BzImage? = null,
    val colorInt: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeParcelable(image, flags)
            writeParcelable(originImage, flags)
            // Int? cannot go through writeInt on its own, so a 1/0 flag records whether a color
            // follows; the creator reads the flag before the value.
            if (colorInt != null) {
                writeInt(1)
                writeInt(colorInt)
            } else {
                writeInt(0)
            }
        }
    }

    fun getColorOrImageUrl(): String {
        // The color wins over the image: colorInt 255 gives "255"; with no color the image uri is
        // used, and with neither the result is "".
        return colorInt?.toString() ?: image?.uri ?: ""
    }

    class WordBackgroundInDraftParamsCreator : Parcelable.Creator<WordBackgroundInDraftParams> {
        override fun createFromParcel(parcel: Parcel): WordBackgroundInDraftParams {
            // The two images are read in the order they were written, before the color flag.
            return WordBackgroundInDraftParams(
                parcel.readParcelable(WordBackgroundInDraftParams::class.java.classLoader),
                parcel.readParcelable(WordBackgroundInDraftParams::class.java.classLoader),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<WordBackgroundInDraftParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = WordBackgroundInDraftParamsCreator()
    }
}

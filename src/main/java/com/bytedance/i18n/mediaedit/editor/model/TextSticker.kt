/*
 * Holds a text image path and its scale, named text_img_path and scale for Gson and parcelled as a
 * string followed by a float.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TextSticker(@SerializedName("text_img_path")
                        val imageFile: String,
                        @SerializedName("scale")
                        val scale: Float) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(imageFile)
            writeFloat(scale)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextSticker> {
        override fun createFromParcel(parcel: Parcel): TextSticker {
            // Reads back in write order, path first and then scale.
            return TextSticker(parcel.readString(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<TextSticker?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Keeps three nullable strings for a promotion entry and passes them through a Parcel, with
 * value-based equality. The strings need no presence flag because writeString and readString carry
 * null themselves.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PromoteEntry(
    @SerializedName("title")
    var title: String? = "",

    @SerializedName("button_text")
    var buttonText: String? = "",

    @SerializedName("link")
    var link: String? = ""
) : android.os.Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Equality is field by field, so two separate entries with the same title, button text and
     * link are equal. hashCode follows the same three fields.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is PromoteEntry
        && this.title == other.title
        && this.buttonText == other.buttonText
        && this.link == other.link
        )

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PromoteEntry(title=$title, buttonText=$buttonText, link=$link)"
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(buttonText)
        dest.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromoteEntry> {
            override fun createFromParcel(parcel: Parcel): PromoteEntry = PromoteEntry(parcel)
            override fun newArray(size: Int): Array<PromoteEntry?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds a link's site, address, text and delay, plus a web-view icon, link and text, as Gson reads
 * them from JSON. It also copies them across a Parcel. writeToParcel and
 * LinkDetailCreator.createFromParcel must stay in step, handling fields in constructor order with
 * an int flag before the optional icon.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LinkDetail(

    @SerializedName("site")
    var site: String? = null,

    @SerializedName("link")
    var link: String? = null,

    @SerializedName("text")
    var text: String? = null,

    @SerializedName("time_delay")
    var timeDelay: Int = 0,

    @SerializedName("webview_icon")
    var webViewIcon: BzImage? = null,

    @SerializedName("webview_link")
    var webViewLink: String? = null,

    @SerializedName("webview_text")
    var webViewText: String? = null

) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkDetail> = LinkDetailCreator()
    }

    class LinkDetailCreator : Parcelable.Creator<LinkDetail> {

        /**
         * Arguments are read by position, so each read must match the write at the same position;
         * a new field has to be added at the same place on both sides.
         */
        override fun createFromParcel(source: Parcel): LinkDetail = LinkDetail(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            if (source.readInt() != 0) {
                BzImage.CREATOR.createFromParcel(source)
            } else {
                null
            },
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<LinkDetail?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(site)
            writeString(link)
            writeString(text)
            writeInt(timeDelay)
            // Writes 1 followed by the icon's own fields, or just 0; the reader's readInt check
            // consumes this flag before it calls BzImage.CREATOR.
            if (webViewIcon != null) {
                writeInt(1)
                webViewIcon?.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            writeString(webViewLink)
            writeString(webViewText)
        }
    }
}

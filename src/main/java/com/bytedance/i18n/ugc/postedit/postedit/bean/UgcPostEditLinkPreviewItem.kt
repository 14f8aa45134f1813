/*
 * Holds a link preview for the post editor (the URL, an optional image and a description) and lets
 * it travel through a Parcel, with CREATOR rebuilding it.
 */
package com.bytedance.i18n.ugc.postedit.postedit.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BzImage

data class UgcPostEditLinkPreviewItem(
    var url: String,
    var bzImage: BzImage?,
    var thumbDescription: String
): PostEditItem(), Parcelable {

    /**
     * Writes url, image and description in this order, and createFromParcel must read them back in
     * the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeParcelable(bzImage, flags)
        parcel.writeString(thumbDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<UgcPostEditLinkPreviewItem> {
        override fun createFromParcel(parcel: Parcel): UgcPostEditLinkPreviewItem {
            // The two strings are read with !!, so a parcel lacking either one fails here rather
            // than producing an item.
            val url = parcel.readString()!!
            val bzImage: BzImage? = parcel.readParcelable(UgcPostEditLinkPreviewItem::class.java.classLoader)
            return UgcPostEditLinkPreviewItem(url, bzImage, parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<UgcPostEditLinkPreviewItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a link preview's URL, optional image and description, and lets Android pass it through a
 * Parcel. writeToParcel and ParcelCreator must keep the same field order, and CREATOR exposes the
 * creator to the framework.
 */
package com.bytedance.i18n.ugc.publish.linkpreview.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BzImage

data class UgcPublishLinkPreviewItem(
    val url: String,
    val bzImage: BzImage?,
    val thumbDescription: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeParcelable(bzImage, flags)
        parcel.writeString(thumbDescription)
    }

    class ParcelCreator : Parcelable.Creator<UgcPublishLinkPreviewItem> {
        /**
         * Reads url, bzImage, thumbDescription in the order writeToParcel wrote them; both strings
         * are non-null-asserted, so a parcel without them throws.
         */
        override fun createFromParcel(parcel: Parcel): UgcPublishLinkPreviewItem {
            return UgcPublishLinkPreviewItem(
                parcel.readString()!!,
                parcel.readParcelable(UgcPublishLinkPreviewItem::class.java.classLoader),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UgcPublishLinkPreviewItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcPublishLinkPreviewItem> = ParcelCreator()
    }
}

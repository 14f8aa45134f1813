/*
 * Carries the editor's result across an intent as a Parcelable whose fields are written and read
 * by hand.
 */
package com.bytedance.i18n.ugc.simpleedit.service

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzMusic

/**
 * What the picture editor hands back: the edited pictures, in order, and the music picked for
 * them, if any.
 */
data class SimplePictureEditResult(
    val mediaItems: List<MediaItem>,
    val music: BuzzMusic? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match createFromParcel: the list first, then the music, which may
        // be null.
        parcel.writeTypedList(mediaItems)
        parcel.writeParcelable(music, flags)
    }

    companion object CREATOR : Parcelable.Creator<SimplePictureEditResult> {
        /**
         * A null list from the parcel becomes an empty list, so mediaItems is never null after
         * reading.
         */
        override fun createFromParcel(parcel: Parcel): SimplePictureEditResult = SimplePictureEditResult(
            parcel.createTypedArrayList(MediaItem.CREATOR) ?: emptyList(),
            parcel.readParcelable(BuzzMusic::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<SimplePictureEditResult?> = arrayOfNulls(size)
    }
}

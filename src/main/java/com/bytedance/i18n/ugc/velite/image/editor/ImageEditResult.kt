package com.bytedance.i18n.ugc.velite.image.editor

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzMusic

/**
 * What the lite image editor hands on: the edited picture, the effects used on it, its cover time
 * and the music picked for it, if any.
 */
data class ImageEditResult(
    val mediaItem: MediaItem,
    val effects: List<UgcVEEffect>,
    val coverTime: Long,
    val music: BuzzMusic?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(mediaItem, flags)
        parcel.writeTypedList(effects)
        parcel.writeLong(coverTime)
        parcel.writeParcelable(music, flags)
    }

    companion object CREATOR : Parcelable.Creator<ImageEditResult> {
        override fun createFromParcel(parcel: Parcel) = ImageEditResult(
            parcel.readParcelable(MediaItem::class.java.classLoader)!!,
            parcel.createTypedArrayList(UgcVEEffect.CREATOR) ?: emptyList(),
            parcel.readLong(),
            parcel.readParcelable(BuzzMusic::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<ImageEditResult?> = arrayOfNulls(size)
    }
}

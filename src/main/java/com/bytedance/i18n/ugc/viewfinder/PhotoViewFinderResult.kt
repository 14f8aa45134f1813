/*
 * Parcels a photo view-finder result: the media item first, then the effect count, then each
 * effect. CREATOR reads the same sequence using this class's class loader, so the write and read
 * orders must stay in step.
 */
package com.bytedance.i18n.ugc.viewfinder

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.article.ugc.bean.UgcVEEffect

@Keep
data class PhotoViewFinderResult(
    val imageItem: MediaItem,
    val effects: List<UgcVEEffect>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoViewFinderResult> {

            // The image item is read with !!, so a parcel that holds a null item throws rather
            // than producing a result.
            override fun createFromParcel(parcel: Parcel) = PhotoViewFinderResult(
                parcel.readParcelable<MediaItem>(PhotoViewFinderResult::class.java.classLoader)!!,
                parcel.readInt().let { count ->
                    ArrayList<UgcVEEffect>(count).apply {
                        repeat(count) {
                            add(parcel.readParcelable((PhotoViewFinderResult::class.java.classLoader)))
                        }
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<PhotoViewFinderResult>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageItem, flags)
        // Writing the size ahead of the effects is what lets the reader know how many to consume;
        // an empty list writes only 0.
        parcel.writeInt(effects.size)
        effects.forEach {
            parcel.writeParcelable(it, flags)
        }
    }
}

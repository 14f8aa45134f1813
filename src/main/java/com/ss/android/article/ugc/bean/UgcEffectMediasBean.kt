/*
 * Moves a media type and a list of effect media items through a Parcel. writeToParcel writes the
 * enum name, then the item count, then each item. The creator reads that same sequence back,
 * resolving the name with valueOf and handing each item to EffectMediaItem.CREATOR.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class UgcEffectMediasBean(val mediaType: AddMediaType, val mediaItems: List<EffectMediaItem>): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaType.name)
        mediaItems.size.let {
            dest.writeInt(it)
            mediaItems.forEach { it.writeToParcel(dest, 0) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcEffectMediasBean> = EffectMediasBeanCreator()
    }

    class EffectMediasBeanCreator : Parcelable.Creator<UgcEffectMediasBean> {

        override fun createFromParcel(parcel: Parcel): UgcEffectMediasBean {
            // valueOf throws if the stored name matches no AddMediaType constant.
            var type = AddMediaType.valueOf(parcel.readString()!!)
            var numMedias = parcel.readInt()
            // A negative count makes the ArrayList constructor throw before any item is read.
            var mediaItems = ArrayList<EffectMediaItem>(numMedias)
            // Counts down from the stored size, so a count of 0 yields an empty list.
            while (numMedias!= 0){
                mediaItems.add(EffectMediaItem.CREATOR.createFromParcel(parcel))
                numMedias--
            }

            return UgcEffectMediasBean(type, mediaItems)
        }

        override fun newArray(size: Int): Array<UgcEffectMediasBean?> {
            return arrayOfNulls(size)
        }
    }

}

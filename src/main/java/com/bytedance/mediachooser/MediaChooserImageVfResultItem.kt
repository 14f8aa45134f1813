/*
 * Carries the result for one chosen image: file path, type, size and creation time, together with
 * its MediaItem and a list of UgcVEEffect objects. The item can be passed through a Parcel.
 * writeToParcel writes the plain fields, then the item, then the effects as a count followed by
 * each effect. CREATOR reads them back in that same order.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.article.ugc.bean.UgcVEEffect

data class MediaChooserImageVfResultItem(
    override val filePath: String,
    override val mimeType: String,
    override val fromCamera: Boolean,
    override val width: Int,
    override val height: Int,
    val createTime: Long,
    val imageItem: MediaItem,
    val effects: List<UgcVEEffect>
) :
    MediaChooserResultItem {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.filePath)
        dest.writeString(this.mimeType)
        dest.writeInt(if (this.fromCamera) 1 else 0)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
        dest.writeLong(this.createTime)
        dest.writeParcelable(this.imageItem, flags)
        // The count is written before the elements, so the reader knows how many effects follow;
        // for two effects the stream holds 2, then both parcelables.
        dest.writeInt(this.effects.size)
        this.effects.forEach { effect ->
            dest.writeParcelable(effect, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MediaChooserImageVfResultItem> {
        override fun createFromParcel(parcel: Parcel): MediaChooserImageVfResultItem {
            return with(parcel) {
                val filePath = readString()
                val mimeType = readString()
                val isFromCamera = readInt() != 0
                val width = readInt()
                val height = readInt()
                val createTime = readLong()
                // Nested parcelables are loaded with this class's class loader.
                val imageItem = readParcelable<MediaItem>(MediaChooserImageVfResultItem::class.java.classLoader)
                // The count is a var because the loop counts it down to zero.
                var size = readInt()
                // The list is sized from the count; a negative count makes the ArrayList
                // constructor throw IllegalArgumentException.
                val effects = ArrayList<UgcVEEffect>(size)
                // A count of 0 skips the loop and yields an empty effects list.
                while (size != 0) {
                    effects.add(readParcelable<UgcVEEffect>(MediaChooserImageVfResultItem::class.java.classLoader))
                    size--
                }
                MediaChooserImageVfResultItem(
                    filePath,
                    mimeType,
                    isFromCamera,
                    width,
                    height,
                    createTime,
                    imageItem,
                    effects
                )
            }
        }

        override fun newArray(size: Int): Array<MediaChooserImageVfResultItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a banner with top text that can be shown under the media chooser and passed through a
 * Parcel. The nested Thumbnail carries an image URL, a display mode and a placeholder resource.
 * Each type's writeToParcel and CREATOR must write and read fields in the same order. The banner
 * itself parcels only topText.
 */
package com.bytedance.mediachooser

import androidx.fragment.app.FragmentActivity
import com.bytedance.mediachooser.view.BottomBannerLaunchAction
import com.bytedance.mediachooser.view.MediaItemFragment

import android.os.Parcel
import android.os.Parcelable

open class BottomBanner constructor(val topText: String) : Parcelable {
    enum class ThumbnailType {
        ASPECT_RATIO_ORIGINAL,
        ASPECT_RATIO_FIXED_3_4, // 3:4 原比例
        ASPECT_RATIO_3_4_TO_4_3, // 3:4 到 4:3 的宽高比
        SQUARE_INSIDE, // 1:1 Fit Inside
        SQUARE_CROP, // 1:1 Center Crop
        MUSIC_ALBUM_COVER,
    }

    /**
     * placeholderId is an integer written and read as is.
     */
    class Thumbnail(
        val thumbnailUrl: String,
        val thumbnailType: ThumbnailType,
        val placeholderId: Int,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(thumbnailUrl)
            // The enum is stored by name, so renaming a ThumbnailType constant makes valueOf throw
            // on data written under the old name.
            dest.writeString(thumbnailType.name)
            dest.writeInt(placeholderId)
        }

        companion object CREATOR : Parcelable.Creator<Thumbnail> {
            override fun createFromParcel(parcel: Parcel): Thumbnail {
                // Reads in the same order writeToParcel wrote: URL, type name, then placeholder.
                return Thumbnail(
                    parcel.readString(),
                    ThumbnailType.valueOf(parcel.readString()),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Thumbnail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** Shows the banner at the foot of the chooser page once its entry animation is over. */
    suspend fun show(owner: MediaItemFragment, activity: FragmentActivity) = BottomBannerLaunchAction(this, owner, activity).run()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only topText is written; CREATOR rebuilds a plain BottomBanner from it.
        dest.writeString(topText)
    }

    companion object CREATOR : Parcelable.Creator<BottomBanner> {
        override fun createFromParcel(parcel: Parcel): BottomBanner {
            return BottomBanner(parcel.readString())
        }

        override fun newArray(size: Int): Array<BottomBanner?> {
            return arrayOfNulls(size)
        }
    }
}

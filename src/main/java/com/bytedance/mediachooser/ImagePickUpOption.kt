/*
 * Holds the settings for an image pick-up and carries them through a Parcel. Some values go up to
 * PickUpOption; the others, such as minSelectionCount, autoDone and the Boolean switches, are
 * overridden or live only here. writeToParcel writes all fifteen values in constructor order.
 * CREATOR passes them back positionally, so the write order, the read order and the parameter
 * order must stay in step.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.mediachooser.model.MediaChooserVfType

/**
 * Only maxSelectionCount and vfType lack defaults, so these are the only two arguments a caller
 * must supply.
 */
class ImagePickUpOption(
    override val type: MediaChooserType = MediaChooserType.PICTURE,
    override val maxSelectionCount: Int,
    override val minSelectionCount: Int = 1,
    override var mediaViewFilter: String? = null,
    override val vfType: MediaChooserVfType,
    override val isDefaultBucket: Boolean = false,
    override val includeCacheMedia: Boolean = false,
    override val pageSize: Int = 50,
    val autoMvNextStrategy: String? = null,
    override val vfNextStrategyName: String? = null,
    val maxImageSize: Long? = null,
    override val hideCheckBoxUnselectedState: Boolean = false,
    override val autoDone: Boolean = false,
    val onlyGenerateVideo: Boolean = false,
    val showCompare: Boolean = false
) : PickUpOption(
    type = type,
    maxSelectionCount = maxSelectionCount,
    isDefaultBucket = isDefaultBucket,
    includeCacheMedia = includeCacheMedia,
    mediaViewFilter = mediaViewFilter,
    vfType = vfType,
    pageSize = pageSize
) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are written by name and read back with valueOf, so renaming a constant breaks
        // reading older data.
        dest.writeString(type.name)
        dest.writeInt(maxSelectionCount)
        dest.writeInt(minSelectionCount)
        dest.writeString(mediaViewFilter)
        dest.writeString(vfType.name)
        // Booleans travel as 1 or 0 and are read back as readInt() != 0.
        dest.writeInt(if (isDefaultBucket) 1 else 0)
        dest.writeInt(if (includeCacheMedia) 1 else 0)
        dest.writeInt(pageSize)
        dest.writeString(autoMvNextStrategy)
        dest.writeString(vfNextStrategyName)
        // A flag comes first: 2048 is written as 1 then 2048L, and null as a single 0. run returns
        // Unit from writeLong, which is non-null, so the elvis branch runs only when maxImageSize
        // is null.
        maxImageSize?.run {
            dest.writeInt(1)
            dest.writeLong(maxImageSize)
        } ?: dest.writeInt(0)
        dest.writeInt(if (hideCheckBoxUnselectedState) 1 else 0)
        dest.writeInt(if (autoDone) 1 else 0)
        dest.writeInt(if (onlyGenerateVideo) 1 else 0)
        dest.writeInt(if (showCompare) 1 else 0)
    }

    /**
     * Any field added to writeToParcel needs a readInt or readString at the same position here.
     */
    companion object CREATOR : Parcelable.Creator<ImagePickUpOption> {
        override fun createFromParcel(parcel: Parcel): ImagePickUpOption {
            return with(parcel) {
                // The arguments are positional, with no names, so they must follow the
                // constructor's declaration order exactly.
                ImagePickUpOption(
                    MediaChooserType.valueOf(readString()!!),
                    readInt(),
                    readInt(),
                    readString(),
                    MediaChooserVfType.valueOf(readString()!!),
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readString(),
                    readString(),
                    if (readInt() != 0) readLong() else null,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<ImagePickUpOption?> {
            return arrayOfNulls(size)
        }
    }
}

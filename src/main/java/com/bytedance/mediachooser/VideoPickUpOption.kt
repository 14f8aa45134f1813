/*
 * Describes the video pick-up rules, passing its shared values up to PickUpOption and overriding
 * the rest. It carries them through a parcel as flat values that the CREATOR reads back
 * positionally in the constructor's own order.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.mediachooser.model.MediaChooserVfType

/**
 * The video side of the chooser; a null duration (ms) or size (bytes) limit falls back to the
 * settings' limit.
 */
class VideoPickUpOption(
    override val type: MediaChooserType = MediaChooserType.VIDEO,
    override val maxSelectionCount: Int,
    override val minSelectionCount: Int = 1,
    override var mediaViewFilter: String? = null,
    override val vfType: MediaChooserVfType,
    override val isDefaultBucket: Boolean = false,
    override val includeCacheMedia: Boolean = false,
    override val pageSize: Int = 50,
    override val vfNextStrategyName: String? = null,
    val maxVideoDuration: Long? = null,
    val minVideoDuration: Long? = null,
    val maxVideoSize: Long? = null,
    override val hideCheckBoxUnselectedState: Boolean = false,
    override val autoDone: Boolean = false
) : PickUpOption(
    type = type,
    maxSelectionCount = maxSelectionCount,
    isDefaultBucket = isDefaultBucket,
    includeCacheMedia = includeCacheMedia,
    mediaViewFilter = mediaViewFilter,
    vfType = vfType,
    pageSize = pageSize
) {

    /**
     * Write order must match createFromParcel; each nullable long goes as a presence flag, then
     * the value when present.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums go by name and are rebuilt with valueOf, so a name unknown to the reading side
        // throws.
        dest.writeString(type.name)
        dest.writeInt(maxSelectionCount)
        dest.writeInt(minSelectionCount)
        dest.writeString(mediaViewFilter)
        dest.writeString(vfType.name)
        // Booleans go as 1 or 0 and read back true for any non-zero int.
        dest.writeInt(if (isDefaultBucket) 1 else 0)
        dest.writeInt(if (includeCacheMedia) 1 else 0)
        dest.writeInt(pageSize)
        dest.writeString(vfNextStrategyName)
        // For example, a 60000 ms max duration with no min duration or size limit writes 1, 60000,
        // 0, 0.
        for (value in listOf(maxVideoDuration, minVideoDuration, maxVideoSize)) {
            // run returns Unit after writing, never null, so the elvis branch writes 0 only for an
            // absent value.
            value?.run {
                dest.writeInt(1)
                dest.writeLong(value)
            } ?: dest.writeInt(0)
        }
        dest.writeInt(if (hideCheckBoxUnselectedState) 1 else 0)
        dest.writeInt(if (autoDone) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VideoPickUpOption> {
        override fun createFromParcel(parcel: Parcel): VideoPickUpOption {
            return with(parcel) {
                // Arguments go in constructor order, which is also the write order; each optional
                // long reads its flag first and reads the value only when the flag is non-zero,
                // leaving null otherwise.
                VideoPickUpOption(
                    MediaChooserType.valueOf(readString()!!),
                    readInt(),
                    readInt(),
                    readString(),
                    MediaChooserVfType.valueOf(readString()!!),
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readString(),
                    if (readInt() != 0) readLong() else null,
                    if (readInt() != 0) readLong() else null,
                    if (readInt() != 0) readLong() else null,
                    readInt() != 0,
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<VideoPickUpOption?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries the starting volume level and enabled flag for the original audio and for the
 * soundtrack, and lets them travel through a Bundle as a Parcelable. By default both volumes are
 * 1f and both tracks are enabled.
 */
package com.bytedance.i18n.ugc.volume

import android.os.Parcel
import android.os.Parcelable

class VolumeParam (
    val originVolume: Float = 1f,
    val soundTrackVolume: Float = 1f,
    val enableOriginVolume: Boolean = true,
    val enableSoundTrackVolume: Boolean = true
): Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match readParam exactly: two floats, then two ints. Booleans are
     * written as 1 or 0 because they are stored as ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(originVolume)
        parcel.writeFloat(soundTrackVolume)
        parcel.writeInt(if (enableOriginVolume) 1 else 0)
        parcel.writeInt(if (enableSoundTrackVolume) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VolumeParam> = VolumeParamCreator()
    }

    class VolumeParamCreator : Parcelable.Creator<VolumeParam> {

        override fun newArray(size: Int): Array<VolumeParam?> {
            return newParamArray(size)
        }

        override fun createFromParcel(source: Parcel): VolumeParam {
            return readParam(source)
        }

        fun readParam(source: Parcel): VolumeParam {
            // Named arguments are evaluated in source order, so these reads follow the write
            // order. Any non-zero int counts as true.
            return VolumeParam(
                originVolume = source.readFloat(),
                soundTrackVolume = source.readFloat(),
                enableOriginVolume = source.readInt() != 0,
                enableSoundTrackVolume = source.readInt() != 0
            )
        }

        fun newParamArray(size: Int): Array<VolumeParam?> {
            return arrayOfNulls<VolumeParam>(size)
        }
    }
}

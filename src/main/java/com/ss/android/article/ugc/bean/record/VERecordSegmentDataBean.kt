/*
 * Holds one recorded segment's video and audio paths, lengths, speed, trim points and enable flag,
 * filled from JSON through the Gson field names and passed between Android components as a
 * Parcelable. writeToParcel writes the ten fields in constructor order, and
 * SegmentDataBeanCreator.parseFromParcel reads them back in that same order, so the two must
 * always change together. CREATOR is the static field that the platform looks up to rebuild the
 * object.
 */
package com.ss.android.article.ugc.bean.record

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VERecordSegmentDataBean(
        @SerializedName("video") val mVideo: String? = null,
        @SerializedName("audio") val mAudio: String? = null,
        @SerializedName("video_length") val mVideoLength: Long = 0,
        @SerializedName("audio_length") val mAudioLength: Long = 0,
        @SerializedName("speed") val mSpeed: Float = 0f,
        @SerializedName("trim_in") val mTrimIn: Long = 0,
        @SerializedName("trim_out") val mTrimOut: Long = 0,
        @SerializedName("enable") val mEnable: Boolean = false,
        @SerializedName("cut_trim_in") val mCutTrimIn: Long = 0,
        @SerializedName("cut_trim_out") val mCutTrimOut: Long = 0
) : Parcelable {

    /**
     * The parcel is positional, not keyed by name, so reordering or inserting a field here without
     * the same change in parseFromParcel shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mVideo)
        parcel.writeString(mAudio)
        parcel.writeLong(mVideoLength)
        parcel.writeLong(mAudioLength)
        parcel.writeFloat(mSpeed)
        parcel.writeLong(mTrimIn)
        parcel.writeLong(mTrimOut)
        // The flag is stored as an int, 1 for true and 0 for false, and the reader turns any
        // nonzero int back into true.
        parcel.writeInt(if (mEnable) 1 else 0)
        parcel.writeLong(mCutTrimIn)
        parcel.writeLong(mCutTrimOut)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VERecordSegmentDataBean> = SegmentDataBeanCreator()
    }

    class SegmentDataBeanCreator : Parcelable.Creator<VERecordSegmentDataBean> {

        override fun createFromParcel(parcel: Parcel): VERecordSegmentDataBean {
            return parseFromParcel(parcel)
        }

        /**
         * Reads two strings, two longs, a float, two longs, an int flag and two longs, mirroring
         * writeToParcel one value at a time.
         */
        fun parseFromParcel(parcel: Parcel): VERecordSegmentDataBean {
            return VERecordSegmentDataBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readFloat(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<VERecordSegmentDataBean?> {
            return createArray(size)
        }

        /**
         * Returns size null slots for the caller to fill.
         */
        fun createArray(size: Int): Array<VERecordSegmentDataBean?> {
            return arrayOfNulls(size)
        }
    }
}

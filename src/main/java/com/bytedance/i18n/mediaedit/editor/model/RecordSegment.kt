/*
 * Holds one recorded segment: video and audio paths, their durations in microseconds, playback
 * speed, trim points, an enable flag and cut trim points. Gson maps the fields by their serialized
 * names. equals, hashCode and the Parcel methods are written by hand over all ten fields in one
 * fixed order, and that order must stay aligned across all four.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecordSegment(
        @SerializedName("video")
        val videoPath: String? = null,
        @SerializedName("audio")
        val audioPath: String? = null,
        @SerializedName("video_duration")
        val videoDurationMicro: Long = 0,
        @SerializedName("audio_duration")
        val audioDurationMicro: Long = 0,
        @SerializedName("speed")
        val speed: Float = 0f,
        @SerializedName("trim_in")
        val trimIn: Long = 0,
        @SerializedName("trim_out")
        val trimOut: Long = 0,
        @SerializedName("enable")
        val enable: Boolean = false,
        @SerializedName("cut_trim_in")
        val cutTrimIn: Long = 0,
        @SerializedName("cut_trim_out")
        val cutTrimOut: Long = 0
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordSegment) return false

        if (videoPath != other.videoPath) return false
        if (audioPath != other.audioPath) return false
        if (videoDurationMicro != other.videoDurationMicro) return false
        if (audioDurationMicro != other.audioDurationMicro) return false
        // Speed is compared with compareTo, so NaN equals NaN and 0.0f differs from -0.0f. This
        // matches the toBits hash below, which also tells the two zeros apart.
        if (speed.compareTo(other.speed) != 0) return false
        if (trimIn != other.trimIn) return false
        if (trimOut != other.trimOut) return false
        if (enable != other.enable) return false
        if (cutTrimIn != other.cutTrimIn) return false
        if (cutTrimOut != other.cutTrimOut) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier hash over exactly the fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = videoPath?.hashCode() ?: 0
        result = 31 * result + (audioPath?.hashCode() ?: 0)
        result = 31 * result + videoDurationMicro.hashCode()
        result = 31 * result + audioDurationMicro.hashCode()
        result = 31 * result + speed.toBits()
        result = 31 * result + trimIn.hashCode()
        result = 31 * result + trimOut.hashCode()
        result = 31 * result + (if (enable) 1 else 0)
        result = 31 * result + cutTrimIn.hashCode()
        result = 31 * result + cutTrimOut.hashCode()
        return result
    }

    /**
     * This field order is the wire format. createFromParcel must read the same types in the same
     * sequence, or every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeString(audioPath)
        parcel.writeLong(videoDurationMicro)
        parcel.writeLong(audioDurationMicro)
        parcel.writeFloat(speed)
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
        // The Boolean is stored as the int 1 or 0, and the reader treats any nonzero value as
        // true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeLong(cutTrimIn)
        parcel.writeLong(cutTrimOut)
    }

    companion object CREATOR : Parcelable.Creator<RecordSegment> {

        override fun createFromParcel(parcel: Parcel) = RecordSegment(
            videoPath = parcel.readString(),
            audioPath = parcel.readString(),
            videoDurationMicro = parcel.readLong(),
            audioDurationMicro = parcel.readLong(),
            speed = parcel.readFloat(),
            trimIn = parcel.readLong(),
            trimOut = parcel.readLong(),
            enable = parcel.readInt() != 0,
            cutTrimIn = parcel.readLong(),
            cutTrimOut = parcel.readLong()
        )

        override fun newArray(size: Int): Array<RecordSegment?> = arrayOfNulls(size)
    }
}

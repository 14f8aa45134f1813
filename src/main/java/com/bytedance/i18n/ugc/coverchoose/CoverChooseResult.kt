/*
 * Holds the outcome of a cover choice and moves it across a Parcel. Its fields are written and
 * read back in the same order: timestamp, percent, file path, mode.
 */
package com.bytedance.i18n.ugc.coverchoose

import android.os.Parcel
import android.os.Parcelable

class CoverChooseResult(
    val coverTimeStamp: Int = 0,
    val percent: Float = 0.0f,
    val localCoverFilePath: String? = null,
    val coverChooseMode: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(coverTimeStamp)
        parcel.writeFloat(percent)
        // A null localCoverFilePath is written and read back as null.
        parcel.writeString(localCoverFilePath)
        parcel.writeInt(coverChooseMode)
    }


    companion object {
        /**
         * Values 0, 1 and 2 are named for automatic, video-frame and album cover choices;
         * coverChooseMode is a plain Int, so nothing limits it to these.
         */
        const val COVER_SET_AUTOMATIC = 0
        const val COVER_SET_BY_USER_FROM_VIDEO_FRAME = 1
        const val COVER_SET_BY_USER_FROM_ALBUM = 2

        @JvmField
        val CREATOR: Parcelable.Creator<CoverChooseResult> = ResultCreator()
    }

    class ResultCreator : Parcelable.Creator<CoverChooseResult> {
        override fun createFromParcel(source: Parcel): CoverChooseResult {
            return source.readResult()
        }

        override fun newArray(size: Int): Array<CoverChooseResult?> {
            return createResultArray(size)
        }

        /**
         * Reading must mirror writeToParcel exactly; swapping the two Int reads would silently
         * exchange coverTimeStamp and coverChooseMode.
         */
        fun Parcel.readResult(): CoverChooseResult {
            return CoverChooseResult(
                coverTimeStamp = readInt(),
                percent = readFloat(),
                localCoverFilePath = readString(),
                coverChooseMode = readInt()
            )
        }

        fun createResultArray(size: Int): Array<CoverChooseResult?> {
            return arrayOfNulls(size)
        }
    }
}

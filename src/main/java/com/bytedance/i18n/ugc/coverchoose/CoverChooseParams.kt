/*
 * Carries the settings a cover-choosing screen is opened with and moves them across a Parcel.
 * writeToParcel and ParamsCreator.readParams must handle the same fields in the same order,
 * because Parcel values are read back by position, not by name.
 */
package com.bytedance.i18n.ugc.coverchoose

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcTraceParams

data class CoverChooseParams(
    val traceParams: UgcTraceParams,
    val chooseChooserPageTypeOrigin: CoverChooserPageTypeOrigin,
    val coverChooseMode: Int,
    val timeStamp: Long = 0,
    val thumbnailPath: String? = null,
    val filePath: String? = null,
    val coverSize: Int = 8,
    val timeIn: Int,
    val timeOut: Int,
    val videoWidth: Int,
    val videoHeight: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(traceParams, flags)
        // The enum travels as its name; valueOf on read throws if the name no longer matches a
        // constant.
        parcel.writeString(chooseChooserPageTypeOrigin.name)
        parcel.writeInt(coverChooseMode)
        parcel.writeLong(timeStamp)
        // writeString accepts null and readString returns it, so both nullable paths survive the
        // round trip.
        parcel.writeString(thumbnailPath)
        parcel.writeString(filePath)
        parcel.writeInt(coverSize)
        parcel.writeInt(timeIn)
        parcel.writeInt(timeOut)
        parcel.writeInt(videoWidth)
        parcel.writeInt(videoHeight)
    }

    companion object CoverChooseParamsCompanion {
        /**
         * JvmField makes CREATOR a static field of the class, which is where Android looks for a
         * Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CoverChooseParams> = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<CoverChooseParams> {
        override fun createFromParcel(source: Parcel): CoverChooseParams {
            return source.readParams()
        }

        override fun newArray(size: Int): Array<CoverChooseParams?> {
            return createParamsArray(size)
        }

        fun Parcel.readParams(): CoverChooseParams {
            // traceParams and the origin name are asserted non-null, so a Parcel lacking them
            // fails here with an exception instead of building partial params.
            return CoverChooseParams(
                traceParams = readParcelable<UgcTraceParams>(CoverChooseParams::class.java.classLoader)!!,
                chooseChooserPageTypeOrigin = CoverChooserPageTypeOrigin.valueOf(readString()!!),
                coverChooseMode = readInt(),
                timeStamp = readLong(),
                thumbnailPath = readString(),
                filePath = readString(),
                coverSize = readInt(),
                timeIn = readInt(),
                timeOut = readInt(),
                videoWidth = readInt(),
                videoHeight = readInt()
            )
        }

        fun createParamsArray(size: Int): Array<CoverChooseParams?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds two repeat settings, repeat_interval and repeat_times, which both default to 0 when the
 * JSON leaves them out. The object is parcelled as two ints in that order.
 */
package com.ss.android.buzz.profile2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class IconStrategy(
    @SerializedName("repeat_interval") val repeatInterval: Int = 0,
    @SerializedName("repeat_times") val repeatTimes: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.repeatInterval)
        dest.writeInt(this.repeatTimes)
    }

    class IconStrategyCreator : Parcelable.Creator<IconStrategy> {
        override fun createFromParcel(source: Parcel): IconStrategy {
            // Left-to-right evaluation means the first int read becomes repeatInterval, matching
            // the write order.
            return IconStrategy(source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<IconStrategy?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IconStrategy> = IconStrategyCreator()
    }
}

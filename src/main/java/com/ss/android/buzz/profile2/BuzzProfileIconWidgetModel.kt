/*
 * Wraps a server response of message strings plus a list of profile icons and parcels it. The list
 * is written as a presence flag, a count, and then each icon through BuzzProfileIconModel's own
 * writer, and WidgetModelCreator reads it back in that same order.
 */
package com.ss.android.buzz.profile2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BuzzProfileIconWidgetModel(
    @SerializedName("message") val message: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("server_time") val serverTime: String? = null,
    @SerializedName("data") var iconList: MutableList<BuzzProfileIconModel>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.message)
        dest.writeString(this.errorMessage)
        dest.writeString(this.serverTime)
        // An empty list writes 1 then 0, while a null list writes only 0, so after a round trip an
        // empty list comes back empty and not null.
        this.iconList?.let { iconList ->
            dest.writeInt(1)
            dest.writeInt(iconList.size)
            for (icon in iconList) {
                icon.writeToParcel(dest, 0)
            }
        } ?: let {
            dest.writeInt(0)
        }
    }

    class WidgetModelCreator : Parcelable.Creator<BuzzProfileIconWidgetModel> {
        override fun createFromParcel(source: Parcel): BuzzProfileIconWidgetModel {
            val message = source.readString()
            val errorMessage = source.readString()
            val serverTime = source.readString()
            val iconList: ArrayList<BuzzProfileIconModel>?
            if (source.readInt() != 0) {
                // For example, a flag of 1 and a count of 2 make the loop read exactly two icons,
                // each consuming all of the fields its writer wrote.
                var count = source.readInt()
                iconList = ArrayList(count)
                while (count != 0) {
                    iconList.add(BuzzProfileIconModel.CREATOR.createFromParcel(source))
                    count--
                }
            } else {
                iconList = null
            }
            return BuzzProfileIconWidgetModel(message, errorMessage, serverTime, iconList)
        }

        override fun newArray(size: Int): Array<BuzzProfileIconWidgetModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BuzzProfileIconWidgetModel> = WidgetModelCreator()
    }
}

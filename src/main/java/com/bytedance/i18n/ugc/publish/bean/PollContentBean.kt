/*
 * Poll option holding its title text, an optional file path and a maximum title length that
 * defaults to 25. It is parcelled as three fields in a fixed order.
 */
package com.bytedance.i18n.ugc.publish.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PollContentBean(@SerializedName("title")
                           var title: String,
                           @SerializedName("file_path")
                           val filePath: String?,
                           @SerializedName("available_max_length")
                           val availableMaxLength: Int = 25): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(filePath)
        dest.writeInt(availableMaxLength)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollContentBean> = object : Parcelable.Creator<PollContentBean> {
            override fun createFromParcel(`in`: Parcel): PollContentBean {
                // The title is non-null, so writeToParcel never writes null there and the !! holds
                // for parcels it wrote; the field order must match.
                return PollContentBean(`in`.readString()!!,
                                       `in`.readString(),
                                       `in`.readInt())
            }

            override fun newArray(size: Int): Array<PollContentBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * An empty title, no file and the default maximum length of 25.
         */
        fun createEmpty() = PollContentBean("", null)
    }

}

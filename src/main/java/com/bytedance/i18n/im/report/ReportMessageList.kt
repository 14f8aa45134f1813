/*
 * Wraps the selected report messages in a single Parcelable so the whole list can pass through an
 * Intent. In the parcel, a count comes first, followed by each message in ReportMessage's own
 * layout.
 */
package com.bytedance.i18n.im.report

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// 最终将被上报的数据封装成列表装入此类中，通过Intent在Activity间传递
data class ReportMessageList(
    @SerializedName("messages")
    val messages: List<ReportMessage>
): Parcelable {
    class ReportMessageListCreator: Parcelable.Creator<ReportMessageList> {
        override fun createFromParcel(parcel: Parcel): ReportMessageList {
            // The leading count says how many entries follow; an empty list writes 0 and reads
            // back as an empty list.
            val len = parcel.readInt()
            val msgList = ArrayList<ReportMessage>(len)
            for (i in 0 until len) msgList.add(ReportMessage.CREATOR.createFromParcel(parcel))
            return ReportMessageList(msgList)
        }

        override fun newArray(size: Int): Array<ReportMessageList?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(messages.size)
        // Each entry is written by ReportMessage.writeToParcel, which the read loop mirrors
        // through ReportMessage.CREATOR.
        for (msg in messages) msg.writeToParcel(parcel,0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportMessageList> = ReportMessageListCreator()
    }
}

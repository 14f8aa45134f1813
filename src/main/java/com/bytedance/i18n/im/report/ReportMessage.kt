/*
 * Holds one reported chat message, with Gson names for its JSON form, and implements Parcelable by
 * hand so it can travel in Intents, either alone or inside ReportMessageList. writeToParcel and
 * createFromParcel must handle the seven fields in the same order and with the same types. If one
 * changes without the other, every later field is misread.
 */
package com.bytedance.i18n.im.report

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// 上报数据结构对应的数据类，继承Parcelable
data class ReportMessage(
    @SerializedName("msg_id")
    val msgId: Long,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("username")
    val userName: String,
    @SerializedName("icon_url")
    val userAvatarUrl: String,
    @SerializedName("message")
    val messageContent: String,
    @SerializedName("index")
    val index: Long,
    @SerializedName("timestamp")
    val timestamp: Long
): Parcelable {
    class ReportMessageCreator: Parcelable.Creator<ReportMessage> {
        override fun createFromParcel(parcel: Parcel): ReportMessage {
            // Reads fields in exactly the order writeToParcel writes them; the !! casts hold
            // because all four strings are non-null properties when written.
            return ReportMessage(
                msgId = parcel.readLong(),
                userId = parcel.readString()!!,
                userName = parcel.readString()!!,
                userAvatarUrl = parcel.readString()!!,
                messageContent = parcel.readString()!!,
                index = parcel.readLong(),
                timestamp = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ReportMessage?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(msgId)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(userAvatarUrl)
        parcel.writeString(messageContent)
        parcel.writeLong(index)
        parcel.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportMessage> = ReportMessageCreator()
    }
}

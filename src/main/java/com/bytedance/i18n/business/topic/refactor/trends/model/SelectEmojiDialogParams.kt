package com.bytedance.i18n.business.topic.refactor.trends.model

import android.os.Parcel
import android.os.Parcelable

/** What the emoji picker of a topic page is opened for: the topic, and whether it is a forum's. */
class SelectEmojiDialogParams(val topicId: Long, val topicName: String, val isForum: Boolean) : Parcelable {
    /** The topic's name, as the picker's events report where it was opened. */
    val source: String get() = topicName

    /** The key of the picker's login guide settings. */
    val configKey: Boolean get() = isForum

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(topicId)
        parcel.writeString(topicName)
        parcel.writeInt(if (isForum) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SelectEmojiDialogParams> {
        override fun createFromParcel(parcel: Parcel) =
            SelectEmojiDialogParams(parcel.readLong(), parcel.readString().orEmpty(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<SelectEmojiDialogParams?> = arrayOfNulls(size)
    }
}

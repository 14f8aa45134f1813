/*
 * Carries the result of publishing inside a topic as a Parcelable. writeToParcel writes the topic,
 * trace id, channel name and item id, and the creator reads them back in that same order, so both
 * must change together. itemId is a var, so changing it after construction also changes equals and
 * hashCode.
 */
package com.bytedance.i18n.business.topic.general.service.ugc

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzTopic

/**
 * 话题内发布结果
 */
data class UgcFinishInTopicParams(
    val buzzTopic: BuzzTopic,
    val traceUUID: String,
    val channelName: String,
    var itemId: Long
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(buzzTopic, flags)
            writeString(traceUUID)
            writeString(channelName)
            writeLong(itemId)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcFinishInTopicParams> = UgcFinishInTopicParamsCreator()
    }

    class UgcFinishInTopicParamsCreator :
        Parcelable.Creator<UgcFinishInTopicParams> {
        override fun createFromParcel(parcel: Parcel): UgcFinishInTopicParams =
            with(parcel) {
                // readParcelable finds BuzzTopic through this class's loader; the cast and the !!
                // throw if the parcel holds null in those slots.
                UgcFinishInTopicParams(
                    buzzTopic = readParcelable(
                        UgcFinishInTopicParams::class.java.classLoader
                    ) as BuzzTopic,
                    traceUUID = readString()!!,
                    channelName = readString()!!,
                    itemId = readLong()
                )
            }

        override fun newArray(size: Int): Array<UgcFinishInTopicParams?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Pairs a topic name with its id and parcels them as a string then a long, read back in the same
 * order; a top-level extension builds it from a BuzzTopic.
 */
package com.bytedance.i18n.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzTopic

data class TopicInfo(
    val name: String,
    val id: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(name)
            writeLong(id)
        }
    }

    class TopicInfoCreator : Parcelable.Creator<TopicInfo> {
        override fun createFromParcel(src: Parcel): TopicInfo = src.run {
            TopicInfo(
                name = readString(),
                id = readLong()
            )
        }

        override fun newArray(size: Int): Array<TopicInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicInfo> = TopicInfoCreator()
    }
}

/**
 * Takes only the name and id from the topic; nothing else from it is kept in the TopicInfo.
 */
fun BuzzTopic.toTopicInfo(): TopicInfo = TopicInfo(name, id)

/*
 * Describes the topics entrance shown on a profile: flags, topic counts and title text, all read
 * from JSON with a default for each field. The object is parcelled as two flag ints, two longs,
 * two strings and two more flag ints, and TopicEntranceModelCreator reads them back in that exact
 * order.
 */
package com.ss.android.buzz.profile2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, so JSON
 * keys that are missing keep the values given here.
 */
class BuzzProfileTopicEntranceModel(
    @SerializedName("is_show_topics_entrance") val isShowTopicsEntrance: Boolean = false,
    @SerializedName("is_show_red_point") val isShowRedPoint: Boolean = false,
    @SerializedName("wait_managed_topic_views_count") val waitManagedTopicViewsCount: Long = 0,
    @SerializedName("all_topic_views_count") val allTopicViewsCount: Long = 0,
    @SerializedName("managed_topic_title") val manageTopicTitle: String = "",
    @SerializedName("managed_topic_desc") val manageTopicDesc: String = "",
    @SerializedName("have_unread_unmanage_topics") val haveUnmanagedTopics: Boolean = false,
    @SerializedName("is_show_opinion_topic_red_point") val isShowOpinionTopicRedPoint: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans travel as int 1 or 0 and the counts as longs; changing the order here without
        // changing createFromParcel shifts every later field.
        dest.writeInt(if (this.isShowTopicsEntrance) 1 else 0)
        dest.writeInt(if (this.isShowRedPoint) 1 else 0)
        dest.writeLong(this.waitManagedTopicViewsCount)
        dest.writeLong(this.allTopicViewsCount)
        dest.writeString(this.manageTopicTitle)
        dest.writeString(this.manageTopicDesc)
        dest.writeInt(if (this.haveUnmanagedTopics) 1 else 0)
        dest.writeInt(if (this.isShowOpinionTopicRedPoint) 1 else 0)
    }

    class TopicEntranceModelCreator : Parcelable.Creator<BuzzProfileTopicEntranceModel> {
        override fun createFromParcel(source: Parcel): BuzzProfileTopicEntranceModel {
            // Arguments are read left to right, matching the write order one to one.
            return BuzzProfileTopicEntranceModel(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BuzzProfileTopicEntranceModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BuzzProfileTopicEntranceModel> = TopicEntranceModelCreator()
    }
}

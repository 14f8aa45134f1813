/*
 * Carries a topic, optional feed-card parameters and a click source as a Parcelable, with value
 * equality and hashing over all three fields.
 */
package com.bytedance.i18n.business.topic.general.service.ugc

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzTopic

class UgcStartInTopicParams(val buzzTopic: BuzzTopic, val feedInfoParams: FeedCardInUgcParams?, val clickBy: String) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them: topic, a presence int, the
     * nested params when present, then clickBy.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<BuzzTopic>(UgcStartInTopicParams::class.java.classLoader)!!,
            if (parcel.readInt() != 0) {
                FeedCardInUgcParams.CREATOR.createFromParcel(parcel)
            } else {
                null
            },
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(buzzTopic, flags)
        // The int marker lets the reader tell a null feedInfoParams apart, since the nested params
        // are written inline with no null handling of their own.
        if (feedInfoParams != null) {
            parcel.writeInt(1)
            feedInfoParams.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(clickBy)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcStartInTopicParams) return false

        if (buzzTopic != other.buzzTopic) return false
        if (feedInfoParams != other.feedInfoParams) return false
        if (clickBy != other.clickBy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = buzzTopic.hashCode()
        // A null feedInfoParams contributes 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (feedInfoParams?.hashCode() ?: 0)
        result = 31 * result + clickBy.hashCode()
        return result
    }

    override fun toString(): String {
        return "UgcStartInTopicParams(buzzTopic=$buzzTopic, feedInfoParams=$feedInfoParams, clickBy=$clickBy)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UgcStartInTopicParams> {
            override fun createFromParcel(parcel: Parcel): UgcStartInTopicParams {
                return UgcStartInTopicParams(parcel)
            }

            override fun newArray(size: Int): Array<UgcStartInTopicParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}

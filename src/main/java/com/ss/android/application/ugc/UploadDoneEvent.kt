package com.ss.android.application.ugc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent

class UploadDoneEvent(val enabled: Boolean, val from: String, val ugcType: UgcType, val extras: Bundle?, channel: UploadDoneSendChannel?) {
    /**
     * A null channel falls back to POPULAR, so this property is never null.
     */
    val channel: UploadDoneSendChannel = channel ?: UploadDoneSendChannel.POPULAR

    /** The post's title and its topics and mentions, as the publisher put them in the extras. */
    val title: String
        get() = extras?.getString("title").orEmpty()

    val richContents: List<TitleRichContent>
        get() = extras?.getParcelableArrayList<TitleRichContent>("rich_contents") ?: emptyList()

    companion object {}

    enum class UploadDoneSendChannel(val channelName: String) : Parcelable {
        POPULAR("391"),
        NEARBY("518"),
        GENERAL("495"),
        LATEST("567"),
        TOPIC_DETAIL("392"),
        TOPIC_DETAIL_ALL("392_all"),
        /** A post made from a topic's discussion tab: it goes to that tab's feed. */
        TOPIC_DETAIL_DISCUSSION("39213"),
        VOTE_TASK("vote"),
        EXTERNAL("external"),
        CRICKET("1342000"),
        CRICKET_QUIZ("1342001"),
        LIVE("live"),
        PK("pk"),
        FEED_PK("feed_pk"),
        /** A post made for a video vote of a topic: it goes to the topic's feed. */
        TOPIC_VIDEO_VOTE("392"),
        /** A post opened from a web page. */
        H5("h5");

        override fun describeContents(): Int = 0

        /**
         * Writes the enum constant name, not channelName; createFromParcel reads it back with
         * valueOf, so renaming a constant breaks parcels holding the old name.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

        companion object {
            @JvmField
            val CREATOR = ChannelCreator()
        }

        class ChannelCreator : Parcelable.Creator<UploadDoneSendChannel> {
            override fun newArray(size: Int): Array<UploadDoneSendChannel?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): UploadDoneSendChannel {
                // A null string throws at !!, and an unknown name makes valueOf throw
                // IllegalArgumentException.
                return UploadDoneSendChannel.valueOf(source.readString()!!)
            }
        }
    }
}

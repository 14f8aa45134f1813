/*
 * Small server models of a topic's page: its rank, an announcement, a challenge effect and the
 * admin popup texts. Gson fills each one from the JSON keys in its SerializedName. Each class is
 * Parcelable: writeToParcel writes the constructor fields in order, and its CREATOR reads them
 * back in that same order into the constructor, so the two must always change together. Nullable
 * strings go through writeString and readString, which carry null as it is. The nullable rank and
 * the image label need the value and parcelable calls instead.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A topic's place in the topic ranking and the ranking page it links to. */
class TopicRankInfo(
    @JvmField @SerializedName("current_rank") var currentRank: Int? = null,
    @JvmField @SerializedName("link") var link: String? = null,
    @JvmField @SerializedName("title") var title: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the boxed Int so that a null rank survives the trip, which writeInt
        // could not do; readValue in createFromParcel undoes the tag.
        parcel.writeValue(currentRank)
        parcel.writeString(link)
        parcel.writeString(title)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicRankInfo> {
            // Reads rank, link, then title, as they were written; the cast holds because readValue
            // returns the Integer written, or null.
            override fun createFromParcel(parcel: Parcel) = TopicRankInfo(
                parcel.readValue(Int::class.java.classLoader) as Int?, parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<TopicRankInfo>(size)
        }
    }
}

/** An announcement on a topic's page, with its label image and the page it links to. */
class AnnouncementInfo(
    @JvmField @SerializedName("announcement") var announcement: String? = null,
    @JvmField @SerializedName("link") var link: String? = null,
    @JvmField @SerializedName("label") var label: BzImage? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(announcement)
        parcel.writeString(link)
        // writeParcelable writes the label's class name before its data, or a null marker, so
        // readParcelable needs a class loader that can find BzImage.
        parcel.writeParcelable(label, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnnouncementInfo> {
            // The order is announcement, link, then label, matching writeToParcel; BzImage's
            // loader is passed so the label's class can be resolved.
            override fun createFromParcel(parcel: Parcel) = AnnouncementInfo(
                parcel.readString(), parcel.readString(), parcel.readParcelable(BzImage::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<AnnouncementInfo>(size)
        }
    }
}

/** An effect that a challenge topic asks its posts to use. */
class UgcChallengeTopicEffect(
    @JvmField @SerializedName("effect_id") var effectId: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(effectId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UgcChallengeTopicEffect> {
            override fun createFromParcel(parcel: Parcel) = UgcChallengeTopicEffect(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<UgcChallengeTopicEffect>(size)
        }
    }
}

/** The texts of the popup that tells a user they became a topic's admin. */
class TopicManageTips(
    @SerializedName("popup_title") val popupTitle: String? = null,
    @SerializedName("popup_content") val popupContent: String? = null,
    @SerializedName("popup_button") val popupButton: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(popupTitle)
        parcel.writeString(popupContent)
        parcel.writeString(popupButton)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicManageTips> {
            // The three strings come back in the order written: title, content, button.
            override fun createFromParcel(parcel: Parcel) =
                TopicManageTips(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<TopicManageTips>(size)
        }
    }
}

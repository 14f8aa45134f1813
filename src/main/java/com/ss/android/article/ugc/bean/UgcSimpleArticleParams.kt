/*
 * Bundles a title, a send channel and an optional enter-from id for a simple article post. Gson
 * can read it through the SerializedName keys, and it passes between components as a Parcelable.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.application.ugc.UploadDoneEvent
import com.google.gson.annotations.SerializedName

data class UgcSimpleArticleParams(
        @SerializedName("title")val title: String,
        @SerializedName("send_channel")val sendChannel: UploadDoneEvent.UploadDoneSendChannel,
        @SerializedName("enter_from_id") val enterFromId: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The enum is written by name and rebuilt with valueOf in createFromParcel, so the name
        // must match an existing constant when read.
        parcel.writeString(sendChannel.name)
        // enterFromId is nullable; writeString accepts null and readString returns it as null.
        parcel.writeString(enterFromId)
    }

    companion object {
        @JvmField
        val CREATOR = SimpleArticleCreator()
    }

    class SimpleArticleCreator : Parcelable.Creator<UgcSimpleArticleParams> {
        override fun createFromParcel(`in`: Parcel): UgcSimpleArticleParams {
            return UgcSimpleArticleParams(`in`.readString(), UploadDoneEvent.UploadDoneSendChannel.valueOf(`in`.readString()), `in`.readString())
        }

        override fun newArray(size: Int): Array<UgcSimpleArticleParams?> {
            return arrayOfNulls(size)
        }

    }
}

/*
 * Carries live-stream data from JSON via Gson: pull and push URLs, ids, provider, creation time
 * and extra strings. Its Parcel form holds no field values. writeToParcel emits a single int 1 and
 * LiveStreamUrlCreator reads that int back, so a round trip yields an object whose fields are all
 * null.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LiveStreamUrl() : Parcelable {

    @SerializedName("alternate_pull_url")
    var alternatePullUrl: String? = null

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("provider")
    var provider: Int? = null

    @SerializedName("room_id")
    var roomId: Long? = null

    @SerializedName("flv_pull_url")
    var flvPullUrl: String? = null

    @SerializedName("create_time")
    var createTime: Long? = null

    @SerializedName("extra")
    var extra: String? = null

    @SerializedName("rtmp_pull_url")
    var rtmpPullUrl: String? = null

    @SerializedName("rtmp_push_url")
    var rtmpPushUrl: String? = null

    @SerializedName("stream_data")
    var streamData: String? = null

    @SerializedName("main_recommend_size")
    var mainRecommendSize: String? = null

    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is written; the fields themselves are not parcelled.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveStreamUrl> = LiveStreamUrlCreator()
    }

    class LiveStreamUrlCreator : Parcelable.Creator<LiveStreamUrl> {

        /**
         * A nonzero int gives a new instance whose fields keep their null defaults, and a 0 gives
         * null; the writer in this class only ever writes 1.
         */
        override fun createFromParcel(source: Parcel): LiveStreamUrl? {
            return if (source.readInt() != 0) {
                LiveStreamUrl()
            } else {
                null
            }
        }

        override fun newArray(size: Int): Array<LiveStreamUrl?> = arrayOfNulls(size)
    }
}

/*
 * Describes a live room as read through Gson, with every field nullable: times, counts, status,
 * covers, owner, stream URL and orientation. Only roomId has logic of its own, falling back to the
 * id carried by the stream URL object.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class LiveRoomInfo {

    @SerializedName("create_time")
    var createTime: Long? = null

    @SerializedName("finish_time")
    var finishTime: Long? = null

    @SerializedName("fake_user_count")
    var fakeUserCount: Int? = null

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("extra")
    var extra: String? = null

    @SerializedName("id")
    var roomId: Long? = null
        get() {
            // The stored id wins; only when it is null is streamUrl's roomId used, and that is
            // null too when streamUrl is null. So after roomId is set to null, the getter still
            // returns a non-null id whenever the stream URL carries one.
            if (field == null) {
                return streamUrl?.roomId
            }
            return field
        }

    @SerializedName("cover_url")
    var coverUrl: BzImage? = null

    @SerializedName("gauss_cover_url")
    var gaussCoverUrl: BzImage? = null

    @SerializedName("owner_user_id")
    var ownerUserId: Long? = null

    @SerializedName("stream_url")
    var streamUrl: LiveStreamUrl? = null

    @SerializedName("live_time")
    var liveTime: Long? = null

    @SerializedName("last_ping_time")
    var lastPingTime: Long? = null

    @SerializedName("orientation")
    var orientation: Int? = null

    @SerializedName("user_count")
    var userCount: Long? = null

    companion object
}

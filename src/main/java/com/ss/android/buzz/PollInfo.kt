package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * The poll of a post: its question, its options and whether the user has voted.
 */
class PollInfo {
    @SerializedName("id")
    var pollId: Long = 0

    @SerializedName("text")
    var text: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("voted")
    var polled: Boolean = false

    val isVoted: Boolean get() = polled

    @SerializedName("end_time")
    var endTime: Long = 0

    /** The end of the poll in seconds, after which its tag has expired; 0 when it never ends. */
    val expireTime: Long get() = endTime

    @SerializedName("total_count")
    var totalCount: Int = 0

    @SerializedName("options")
    var options: Array<VoteOptionInfo>? = null

    /** True on the poll of a reposted post, whose options show as placeholders that take no vote. */
    var isReposted: Boolean = false
}

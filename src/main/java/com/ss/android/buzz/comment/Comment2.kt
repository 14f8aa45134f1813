package com.ss.android.buzz.comment

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan

/**
 * A comment as the feed shows it under a card; the named constructor builds a local one.
 */
class Comment2(
    @JvmField @SerializedName("id") var id: Long = 0L,
    @JvmField @SerializedName("user_id") var userId: Long = 0L,
    text: String? = null,
    userName: String? = null,
    userAvatar: String? = null,
    userPendant: String? = null,
    parseRichSpan: RichSpan? = null,
    largeImage: List<BzImage>? = null,
    @JvmField @SerializedName("group_id") var groupId: Long? = null,
    @JvmField @SerializedName("status") var status: Int = -1,
    @JvmField @Transient var publishStatus: Int = 0
) {

    @JvmField @SerializedName("text") var mText: String? = text
    @JvmField @SerializedName("user_name") var mUserName: String? = userName
    @JvmField @SerializedName("user_profile_image_url") var mUserAvatar: String? = userAvatar
    @JvmField @SerializedName("pendant") var mPendant: String? = userPendant
    @JvmField @SerializedName("rich_contents") var richContents: RichSpan? = parseRichSpan
    @JvmField @SerializedName("image_list") var imageList: List<BzImage>? = largeImage
    @JvmField @SerializedName("user_auth_info") var mUserAuthInfo: String? = null
    @JvmField @SerializedName("user_bury") var userBury: Int = 0
    @JvmField @SerializedName("user_digg") var userDigg: Int = 0
    @JvmField @SerializedName("bury_count") var buryCount: Int = 0
    @JvmField @SerializedName("digg_count") var diggCount: Int = 0
    @JvmField @SerializedName("reply_count") var mReplyCount: Int = 0
    @JvmField @SerializedName("reply_to_comment_id") var replyToCommentId: Long = 0L
    @JvmField @SerializedName("create_time") var createTime: Long = 0L
    @JvmField @SerializedName("level") var level: Int = 0
    @JvmField @SerializedName("reply_to_user_id") var replyToUserId: Long = 0L
    @JvmField @SerializedName("reply_to_user_name") var replyToUserName: String? = null
    @JvmField @SerializedName("rich_span_version") var richSpanVersion: Long? = null
    /** How the feed shows the comment under a card: 5 as a god comment, 6 as a trends comment. */
    @JvmField @SerializedName("cell_type") var cellType: Int = 0

    @JvmField @SerializedName("item_id") var itemId: Long? = null

    val commentId: Long
        get() = id

    /** The counts and the text under the names that the topic discussion cards read them by. */
    val text: String?
        get() = mText

    val digNum: Int
        get() = diggCount

    val replyNum: Int
        get() = mReplyCount

    val isDigged: Boolean
        get() = userDigg == 1

    val userName: String?
        get() = mUserName

    val content: String?
        get() = mText

    val avatarUrl: String?
        get() = mUserAvatar

    /** 1 when the current user liked the comment. */
    val digStatus: Int
        get() = userDigg

    val digCount: Int
        get() = diggCount

    fun getRichSpans(): RichSpan? = richContents
}

/*
 * Holds one comment or reply as the server sends it, passes it between Android components as a
 * Parcelable, and changes it in place as the user likes or pins it. Gson fills the annotated
 * fields, and the three constructors build or copy instances from them. updateDigg changes the
 * like state, and diffPayloads compares two versions of the same comment to name the parts of a
 * list row that need a partial refresh. writeToParcel and CREATOR must write and read the same
 * fields in the same order. Fields declared in the class body are left out of the data-class
 * equality and copy(), and most of them are left out of the parcel.
 */
package com.ss.android.buzz.comment

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.UserLabel
import com.ss.android.buzz.settings.ICommentLocalSettings

data class Comment(
        @SerializedName("id") var id: Long = 0,
        @SerializedName("user_id") var userId: Long = 0,
        @SerializedName("user_name") var mUserName: String? = null,
        @SerializedName("user_profile_image_url") var mUserAvatar: String? = null,
        @SerializedName("pendant") var mPendant: String? = null,
        @SerializedName("user_auth_info") var mUserAuthInfo: String? = null,
        @SerializedName("text") var mText: String? = null,
        @SerializedName("reply_to_comment_id") var replyToCommentId: Long = 0,
        @SerializedName("reply_to_reply_id") var replyToReplyId: Long = 0,
        @SerializedName("anonymous_digg_count") var mAnonymousLikeCount: Int = 0,
        @SerializedName("create_time") var createTime: Long = 0,
        @SerializedName("reply_count") val mReplyCount: Int = 0,
        @SerializedName("digg_count") var mDiggCount: Int = 0,
        @SerializedName("bury_count") var mBuryCount: Int = 0,
        @SerializedName("user_bury") var mUserBury: Int = 0,
        @SerializedName("user_digg") var mUserDigg: Int = 0,
        @SerializedName("image_list") var imageList: List<BzImage>? = null,
        @SerializedName("is_crawled") val isCrawled: Int = 0,
        @SerializedName("live_room_id") var mLiveRoomId: Long = 0L,
        @SerializedName("status") var status: Int = -1,
        @SerializedName("reply_to_user_id") var replyToUserId: Long? = 0L,
        @SerializedName("reply_to_username") var replyToUserName: String? = null,
        @SerializedName("related_repost_gid") var relatedRepostGid: Long? = 0L,
        @SerializedName("message") var errorMessage: String = "",
        @Transient var canDeleteComments: Int = 0,
        @SerializedName("rich_contents") var richContents: List<RichSpan.RichSpanItem>? = null,
        @SerializedName("author_tag") var authorTag: String? = null,
        @SerializedName("user_label_info") var userLabelInfo: String? = null,
        @SerializedName("has_author_digg") var hasAuthorDigg: Int = 0,
        @SerializedName("is_pinned") var isPinned: Boolean = false,
        @Transient var publishStatus: Int = 0,
        @Transient var replyComments: ArrayList<Comment>? = null,
        @SerializedName("relation") var relation: Int? = null
) : Parcelable {

    // A fixed 20-argument constructor for positional callers. Every later primary parameter keeps
    // its default, so replyToUserId and relatedRepostGid become 0L, errorMessage becomes "" and
    // relation is set to null explicitly.
    constructor(
            id: Long,
            userId: Long,
            mUserName: String?,
            mUserAvatar: String?,
            mPendant: String?,
            mUserAuthInfo: String?,
            mText: String?,
            replyToCommentId: Long,
            replyToReplyId: Long,
            mAnonymousLikeCount: Int,
            createTime: Long,
            mReplyCount: Int,
            mDiggCount: Int,
            mBuryCount: Int,
            mUserBury: Int,
            mUserDigg: Int,
            imageList: List<BzImage>?,
            isCrawled: Int,
            mLiveRoomId: Long,
            status: Int
    ) : this(
            id,
            userId,
            mUserName,
            mUserAvatar,
            mPendant,
            mUserAuthInfo,
            mText,
            replyToCommentId,
            replyToReplyId,
            mAnonymousLikeCount,
            createTime,
            mReplyCount,
            mDiggCount,
            mBuryCount,
            mUserBury,
            mUserDigg,
            imageList,
            isCrawled,
            mLiveRoomId,
            status,
            relation = null
    )

    // Builds a comment from [comment], replacing the given values
    constructor(
            comment: Comment,
            id: Long = comment.id,
            userId: Long = comment.userId,
            userName: String = comment.userName,
            userAvatar: String = comment.userAvatar,
            pendant: String = comment.pendant,
            userAuthInfo: String = comment.userAuthInfo,
            text: String = comment.text,
            replyToCommentId: Long = comment.replyToCommentId,
            replyToReplyId: Long = comment.replyToReplyId,
            anonymousLikeCount: Int = comment.mAnonymousLikeCount,
            createTime: Long = comment.createTime,
            replyCount: Int = comment.mReplyCount,
            diggCount: Int = comment.mDiggCount,
            buryCount: Int = comment.mBuryCount,
            isBury: Boolean = comment.mUserBury == 1,
            isDigg: Boolean = comment.mUserDigg == 1,
            imageList: List<BzImage>? = comment.imageList,
            isCrawled: Int = comment.isCrawled,
            liveRoomId: Long = comment.mLiveRoomId,
            status: Int = comment.status,
            replyToUserId: Long? = comment.replyToUserId,
            replyToUserName: String? = comment.replyToUserName,
            errorMessage: String = comment.errorMessage,
            groupId: Long = comment.groupId,
            itemId: Long = comment.itemId,
            aggrType: Int = comment.aggrType,
            richContents: List<RichSpan.RichSpanItem>? = comment.richContents,
            authorTag: String? = comment.authorTag,
            userLabelInfo: String? = comment.userLabelInfo,
            hasAuthorDigg: Int = comment.hasAuthorDigg,
            relation: Int? = comment.relation,
            isPinned: Boolean = comment.isPinned
    ) : this(
            id,
            userId,
            userName,
            userAvatar,
            pendant,
            userAuthInfo,
            text,
            replyToCommentId,
            replyToReplyId,
            anonymousLikeCount,
            createTime,
            replyCount,
            diggCount,
            buryCount,
            if (isBury) 1 else 0,
            if (isDigg) 1 else 0,
            imageList,
            isCrawled,
            liveRoomId,
            status,
            replyToUserId,
            replyToUserName,
            relatedRepostGid = comment.relatedRepostGid,
            errorMessage = errorMessage,
            canDeleteComments = comment.canDeleteComments,
            publishStatus = comment.publishStatus,
            replyComments = comment.replyComments?.let { ArrayList(it) },
            richContents = richContents,
            authorTag = authorTag,
            userLabelInfo = userLabelInfo,
            hasAuthorDigg = hasAuthorDigg,
            isPinned = isPinned,
            relation = relation
    ) {
        // groupId, itemId and aggrType are set here because they live in the class body, not the
        // primary constructor. rootCommentId keeps this new object's own value, which is 0, so the
        // source's value is not carried over. The copy takes relatedRepostGid, canDeleteComments
        // and publishStatus from the source and cannot override them. It copies replyComments into
        // a new list, but imageList and richContents are shared with the source.
        updateGroupInfo(groupId, itemId, aggrType)
    }

    // The getter turns a null mUserName into "", so the copy constructor, which reads this getter,
    // stores "" rather than null.
    var userName: String
        get() = mUserName?: ""
        set(value) {
            mUserName = value
        }

    var userAvatar: String
        get() = mUserAvatar?: ""
        set(value) {
            mUserAvatar = value
        }

    var pendant: String
        get() = mPendant?: ""
        set(value) {
            mPendant = value
        }

    var userAuthInfo: String
        get() = mUserAuthInfo?: ""
        set(value) {
            mUserAuthInfo = value
        }

    var text: String
        get() = mText?: ""
        set(value) {
            mText = value
        }

    // Clamps a negative server count to zero, for example -2 gives 0.
    val replyCount: Int
        get() = Math.max(0, mReplyCount)

    val anonymousLikeCount: Int
        get() = Math.max(0, mAnonymousLikeCount)

    // diffPayloads compares this clamped count, so stored counts of -1 and 0 count as equal and
    // produce no like payload.
    val clampedDiggCount: Int
        get() = Math.max(0, mDiggCount)

    // Only the value 1 counts as liked; any other value, such as 2, reads as not liked.
    val isDigg: Boolean
        get() = mUserDigg == 1

    // A reply points at the comment it belongs to, so a replyToCommentId of 0 marks a top-level
    // comment.
    val isRootComment: Boolean
        get() = replyToCommentId == 0L

    val canDelete: Boolean
        get() = canDeleteComments == 1

    // A comment counts as a god comment when status is 5 (STATUS_GOD_COMMENT).
    val isGodComment: Boolean
        get() = status == STATUS_GOD_COMMENT

    val isNotGodComment: Boolean
        get() = !isGodComment

    // Prefers the reply being answered over the parent comment. With replyToReplyId 0 and
    // replyToCommentId 7 the result is 7, and with replyToReplyId 9 it is 9.
    val replyTargetId: Long
        get() = if (replyToReplyId == 0L) replyToCommentId else replyToReplyId

    // 使用关联id判断帖子的所属节点, 需要在数据传递时, 设置 rootCommentId
    val threadRootId: Long
        get() = if (isRootComment) id else
            if (rootCommentId <= 0) replyToCommentId else rootCommentId

    var picFilePath: String? = null

    // groupId, itemId, aggrType and rootCommentId are set through updateGroupInfo. They are not
    // written to the parcel, so a comment read back from a parcel has them at 0.
    var groupId: Long = 0L

    var itemId: Long = 0L

    @JvmField
    var aggrType: Int = 0

    @JvmField
    var rootCommentId: Long = 0L

    var hasEmoji: Boolean = false

    fun hasEmoji(): Boolean = hasEmoji

    @JvmField
    var _userLabel: UserLabel? = null

    var pubContent: Any? = null

    // The names that the comment list's view holders read; each stands for the field beside it.
    val commentId: Long
        get() = id

    // This returns the raw count, which may be negative, unlike clampedDiggCount.
    val diggCount: Int
        get() = mDiggCount

    val avatarUrl: String
        get() = userAvatar

    val avatarDecoration: String
        get() = pendant

    val authorInfo: String?
        get() = mUserAuthInfo

    val spanItems: List<RichSpan.RichSpanItem>?
        get() = richContents

    val repostGid: Long?
        get() = relatedRepostGid

    val relationType: Int?
        get() = relation

    // The label of the commenter's relation to the viewer, and the user it names, if any.
    @SerializedName("relation_label")
    var relationLabel: String? = null

    // Gson reads this value and relationLabel from JSON, but neither is written to the parcel or
    // copied by the copy constructor.
    @SerializedName("relation_user_id")
    var relationUserId: Long? = null

    // Holds one of the PUBLISH_STATUS_* values; 0 means the comment is published normally.
    val sendStatus: Int
        get() = publishStatus

    var authorDiggState: Int
        get() = hasAuthorDigg
        set(value) {
            hasAuthorDigg = value
        }

    // The list hands can_delete_comments to each comment: the viewer manages the article's comments.
    val canManage: Boolean
        get() = canDelete

    // Until the first long press opens the action dialog, a manager sees the hint on each comment.
    val showManageHint: Boolean
        get() = canManage && !obtainLocalSettings(ICommentLocalSettings::class).isCommentManageHintShown

    // A gif comment carries its gif as its first image.
    fun gifUrl(): String? = imageList?.firstOrNull()?.takeIf { it.isGif }?.url

    // 2 opens the image preview; 0 keeps taps on the image of a comment still being sent.
    fun imageClickScene(): Int = if (publishStatus == 0) 2 else 0

    // A null richContents gives false, as does a list with no mention span.
    val hasMention: Boolean
        get() = richContents?.any { it.isMention } == true

    // Changes the viewer's like state and the counts together. isAuthor only decides whether
    // mAnonymousLikeCount moves with mDiggCount.
    fun updateDigg(isDigg: Boolean, isAuthor: Boolean) {
        // A call that matches the current state does nothing, so a repeated tap cannot count a
        // like twice.
        if (isDigg == (mUserDigg == 1)) {
            return
        }
        if (isDigg) {
            mUserDigg = 1
            // A count of 5 becomes 6, while a count of 0 or -3 becomes 1.
            mDiggCount = if (mDiggCount <= 0) {
                1
            } else {
                mDiggCount + 1
            }
            if (!isAuthor) {
                mAnonymousLikeCount++
            }
            // Liking a comment the viewer had buried removes the bury and lowers mBuryCount, but
            // never below 0.
            if (mUserBury == 1) {
                mUserBury = 0
                mBuryCount = Math.max(0, mBuryCount - 1)
            }
        } else {
            mUserDigg = 0
            // Unliking a comment with a count of 0 leaves it at 0 instead of going to -1.
            mDiggCount = Math.max(0, mDiggCount - 1)
            if (!isAuthor) {
                mAnonymousLikeCount--
            }
        }
    }

    // Returns the payload keys for the parts that differ between this comment and a newer copy. If
    // the ids differ it returns an empty list, which tells the caller nothing matched.
    fun diffPayloads(comment: Comment): List<String> {
        val list = mutableListOf<String>()
        // All checks sit inside this id test, so only two versions of the same comment are
        // compared.
        if (id == comment.id) {
            if (clampedDiggCount != comment.clampedDiggCount)
                list += PAYLOAD_DIG
            if (createTime != comment.createTime)
                list += PAYLOAD_TIME
            if (isPinned != comment.isPinned) {
                list += PAYLOAD_PIN
                // As a side effect, this copies the newer pin state into the receiver, which
                // changes the receiver itself.
                isPinned = comment.isPinned
            }
        }
        return list
    }

    // Creates the list on first use. A comment with no replies added keeps replyComments null,
    // which the parcel writes as a 0 flag.
    fun addReplyComment(comment: Comment) {
        if (replyComments == null) {
            replyComments = arrayListOf()
        }
        replyComments?.add(comment)
    }

    // Each default is the current value, so a caller passing only rootCommentId = 3 keeps the
    // group, item and aggregation type unchanged.
    fun updateGroupInfo(
            groupId: Long = this.groupId,
            itemId: Long = this.itemId,
            aggrType: Int = this.aggrType,
            rootCommentId: Long = this.rootCommentId
    ) {
        this.groupId = groupId
        this.itemId = itemId
        this.aggrType = aggrType
        this.rootCommentId = rootCommentId
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the contract with createFromParcel. Adding, removing or moving a
    // field means changing both in the same place, or every later read shifts.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeLong(userId)
            writeString(mUserName)
            writeString(mUserAvatar)
            writeString(mPendant)
            writeString(mUserAuthInfo)
            writeString(mText)
            writeLong(replyToCommentId)
            writeLong(replyToReplyId)
            writeInt(mAnonymousLikeCount)
            writeLong(createTime)
            writeInt(mReplyCount)
            writeInt(mDiggCount)
            writeInt(mBuryCount)
            writeInt(mUserBury)
            writeInt(mUserDigg)
            // A list is written as a flag, then its size, then each element. A flag of 0 stands
            // for null, so an empty list (1, 0) still reads back as empty, not null.
            imageList?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { img ->
                    img.writeToParcel(this, 0)
                }
            } ?: run {
                writeInt(0)
            }
            writeInt(isCrawled)
            writeLong(mLiveRoomId)
            writeInt(status)
            // A nullable Long is written as a presence flag followed by its value only when it is
            // present.
            replyToUserId?.run {
                writeInt(1)
                writeLong(this)
            } ?: run {
                writeInt(0)
            }
            writeString(replyToUserName)
            relatedRepostGid?.run {
                writeInt(1)
                writeLong(this)
            } ?: run {
                writeInt(0)
            }
            writeString(errorMessage)
            writeInt(canDeleteComments)
            richContents?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { rc ->
                    rc.writeToParcel(this, 0)
                }
            } ?: run {
                writeInt(0)
            }
            writeString(authorTag)
            writeString(userLabelInfo)
            writeInt(hasAuthorDigg)
            writeInt(if (isPinned) 1 else 0)
            writeInt(publishStatus)
            // Replies are written recursively with the same layout, so each nested reply carries
            // its own replies and flags.
            replyComments?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { comment ->
                    comment.writeToParcel(this, 0)
                }
            } ?: run {
                writeInt(0)
            }
            relation?.let {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
        }
    }

    companion object {
        const val STATUS_SUCCESS = 0
        const val STATUS_ERROR_CODE_FORBIDDEN = 101

        const val STATUS_ERROR_CODE_BANNED = 102

        const val STATUS_ERROR_CODE_COMMENT_BANNED = 103

        const val STATUS_ERROR_CODE_UNKNOWN = -1

        const val STATUS_GOD_COMMENT = 5

        /**
         * These keys are plain vals rather than consts, so Java callers reach them through the
         * companion accessors.
         */
        val PAYLOAD_DIG = "payload_dig"
        val PAYLOAD_TIME = "payload_time"
        val PAYLOAD_PIN = "payload_pin"

        // The keys that the list binders refresh by: the like count, the pin state, and the
        // content with its time.
        fun diggPayload() = PAYLOAD_DIG
        fun statePayload() = PAYLOAD_PIN
        fun contentPayload() = PAYLOAD_TIME
        fun diggPayloadKey() = PAYLOAD_DIG
        fun statePayloadKey() = PAYLOAD_PIN
        fun contentPayloadKey() = PAYLOAD_TIME

        /**
         * These are the values of publishStatus. Only 0 makes imageClickScene return the preview
         * scene.
         */
        const val PUBLISH_STATUS_NORMAL = 0
        const val PUBLISH_STATUS_ING = 1
        const val PUBLISH_STATUS_FAIL = 2
        const val PUBLISH_STATUS_BANNED = 3

        var FAKE_COMMENT_ID = 888L

        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
            // Reads in exactly the order writeToParcel writes, then calls the full primary
            // constructor. Class-body fields such as groupId, picFilePath, hasEmoji and
            // relationLabel come back at their defaults.
            override fun createFromParcel(parcel: Parcel): Comment {
                parcel.run {
                    val id = readLong()
                    val userId = readLong()
                    val userName = readString()
                    val userAvatar = readString()
                    val pendant = readString()
                    val authInfo = readString()
                    val text = readString()
                    val replyToCommentId = readLong()
                    val replyToReplyId = readLong()
                    val anonymousLikeCount = readInt()
                    val createTime = readLong()
                    val replyCount = readInt()
                    val diggCount = readInt()
                    val buryCount = readInt()
                    val usrBury = readInt()
                    val userDigg = readInt()

                    // A size of 0 gives an empty list, and the loop counts down until it reaches
                    // zero.
                    val imgList = if (readInt() != 0) {
                        var size = readInt()
                        ArrayList<BzImage>(size).apply {
                            while (size != 0) {
                                add(BzImage.CREATOR.createFromParcel(this@run))
                                size--
                            }
                        }
                    } else {
                        null
                    }

                    val isCrawled = readInt()
                    val liveRoomId = readLong()
                    val status = readInt()
                    val replyToUserId = if (readInt() != 0) {
                         readLong()
                    } else {
                        null
                    }

                    val replyToUserName = readString()

                    val repostGid = if (readInt() != 0) {
                        readLong()
                    } else {
                        null
                    }

                    // errorMessage is non-null, so writeToParcel always writes a string here; the
                    // !! throws if the parcel holds null at this position.
                    val errorMessage = readString()!!

                    val canDeleteComments = readInt()

                    val richContents = if (readInt() != 0) {
                        var size = readInt()
                        ArrayList<RichSpan.RichSpanItem>(size).apply {
                            while (size != 0) {
                                add(RichSpan.RichSpanItem.CREATOR.createFromParcel(this@run))
                                size--
                            }
                        }
                    } else {
                        null
                    }

                    val authorTag = readString()
                    val userLabel = readString()
                    val hasAuthorDigg = readInt()
                    val isPinned = readInt() != 0
                    val publishStatus = readInt()

                    val replyComments = if (readInt() != 0) {
                        var size = readInt()
                        ArrayList<Comment>(size).apply {
                            while (size != 0) {
                                // Reads a nested reply through this same creator, so replies nest
                                // as deep as they were written.
                                add(createFromParcel(this@run))
                                size--
                            }
                        }
                    } else {
                        null
                    }

                    val relation = if (readInt() != 0) {
                        readInt()
                    } else {
                        null
                    }

                    // The arguments are passed by position, so their order must match the primary
                    // constructor's parameter list, not the read order.
                    return Comment(id,
                            userId,
                            userName,
                            userAvatar,
                            pendant,
                            authInfo,
                            text,
                            replyToCommentId,
                            replyToReplyId,
                            anonymousLikeCount,
                            createTime,
                            replyCount,
                            diggCount,
                            buryCount,
                            usrBury,
                            userDigg,
                            imgList,
                            isCrawled,
                            liveRoomId,
                            status,
                            replyToUserId,
                            replyToUserName,
                            repostGid,
                            errorMessage,
                            canDeleteComments,
                            richContents,
                            authorTag,
                            userLabel,
                            hasAuthorDigg,
                            isPinned,
                            publishStatus,
                            replyComments,
                            relation
                    )
                }
            }

            // Android's Parcelable contract uses this to make typed arrays; it leaves every slot
            // null.
            override fun newArray(size: Int): Array<Comment?> {
                return arrayOfNulls(size)
            }
        }
    }
}

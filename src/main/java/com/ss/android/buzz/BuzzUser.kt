package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.helo.protobuf2.stream.User
import com.google.gson.annotations.SerializedName

/** A user as lists, mentions and search show them: who they are, how they look and who follows them. */
class BuzzUser(
    @SerializedName("user_id") var userId: Long = 0,
    @SerializedName("media_id") var mediaId: Long = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("avatar_url") var avatarUrl: String? = null,
    @SerializedName("avatar") var avatar: UrlListItem? = null,
    @SerializedName("pendant_url") var pendantUrl: String? = null,
    @SerializedName("author_info") var authorInfo: UserAuthorInfo? = null,
    @SerializedName("auth_info") var authInfo: String? = null,
    @SerializedName("is_verified") var isVerified: Boolean? = null,
    @SerializedName("user_type") var userType: Int? = null,
    @SerializedName("follower_count") var followerCount: Long? = null,
    @SerializedName("statistic_count") var statisticCount: Long? = null,
    @SerializedName("follow_status") var followStatus: Int? = null
) : Parcelable {
    val id: Long get() = userId
    val uid: Long get() = userId
    val profileImageUrl: String? get() = avatarUrl

    /** Whether this user and the viewer follow each other, as the server last said. */
    @SerializedName("friend_status")
    var friendStatus: Int? = null

    /** The id of the impression that brought this user in a recommendation list. */
    @SerializedName("impr_id")
    var imprId: Long? = null

    /** The user's media type and categories, logged with the events of a recommendation. */
    @SerializedName("media_info")
    var mediaInfo: Map<String, Any?>? = null

    /** How a recommendation shows the description: in the primary or the secondary style. */
    @SerializedName("primary_desc_style")
    var primaryDescStyle: Boolean? = null

    @SerializedName("secondary_desc_style")
    var secondaryDescStyle: Boolean? = null

    @SerializedName("like_count")
    var likeCount: Long? = null

    /** Where a recommendation found this user: 1 among the viewer's contacts, 2 among their Facebook friends. */
    @SerializedName("recommend_source")
    var recommendSource: Int? = null

    fun isFromContact(): Boolean = recommendSource == 1

    fun isFromRelation(): Boolean = recommendSource == 2

    val isContactFriend: Boolean? get() = isFromContact()

    val isFacebookFriend: Boolean? get() = isFromRelation()

    /** Whether this user follows the viewer, as the server last said. */
    @SerializedName("is_follower")
    var isFollower: Boolean = false

    val isFriend: Boolean get() = friendStatus == 1

    /** Whether the viewer follows this user (follow status 1). */
    val isFollowing: Boolean get() = followStatus == 1

    /** Whether a recommendation shows the followed users who know this user, with their text. */
    @SerializedName("show_relation_users")
    var showRelationUsers: Boolean? = null

    @SerializedName("relation_users")
    var relationUsers: List<User>? = null

    @SerializedName("relation_description")
    var relationDescription: String? = null

    /** The media label the user is shown with, such as an official account's. */
    @SerializedName("label")
    var label: String? = null

    /** Whether the viewer has blocked this user, as the server last said. */
    @SerializedName("is_blocking")
    var isBlocking: Boolean? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeLong(mediaId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(avatarUrl)
        parcel.writeParcelable(avatar, flags)
        parcel.writeString(pendantUrl)
        parcel.writeParcelable(authorInfo, flags)
        parcel.writeString(authInfo)
        parcel.writeValue(isVerified)
        parcel.writeValue(userType)
        parcel.writeValue(followerCount)
        parcel.writeValue(statisticCount)
        parcel.writeValue(followStatus)
        parcel.writeValue(friendStatus)
        parcel.writeValue(imprId)
        parcel.writeValue(mediaInfo)
        parcel.writeValue(primaryDescStyle)
        parcel.writeValue(secondaryDescStyle)
        parcel.writeValue(likeCount)
        parcel.writeValue(recommendSource)
        parcel.writeByte(if (isFollower) 1 else 0)
        parcel.writeValue(showRelationUsers)
        parcel.writeString(relationDescription)
        parcel.writeString(label)
        parcel.writeValue(isBlocking)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuzzUser> {
            override fun createFromParcel(parcel: Parcel): BuzzUser {
                val loader = BuzzUser::class.java.classLoader
                return BuzzUser(
                    parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readParcelable(loader), parcel.readString(),
                    parcel.readParcelable(loader), parcel.readString(), parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Int?, parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as Long?, parcel.readValue(loader) as Int?
                ).apply {
                    friendStatus = parcel.readValue(loader) as Int?
                    imprId = parcel.readValue(loader) as Long?
                    @Suppress("UNCHECKED_CAST")
                    mediaInfo = parcel.readValue(loader) as Map<String, Any?>?
                    primaryDescStyle = parcel.readValue(loader) as Boolean?
                    secondaryDescStyle = parcel.readValue(loader) as Boolean?
                    likeCount = parcel.readValue(loader) as Long?
                    recommendSource = parcel.readValue(loader) as Int?
                    isFollower = parcel.readByte() != 0.toByte()
                    showRelationUsers = parcel.readValue(loader) as Boolean?
                    relationDescription = parcel.readString()
                    label = parcel.readString()
                    isBlocking = parcel.readValue(loader) as Boolean?
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<BuzzUser>(size)
        }
    }
}

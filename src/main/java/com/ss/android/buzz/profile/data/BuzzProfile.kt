/*
 * Holds a user profile as the server returns it. Gson fills the annotated fields from their JSON
 * keys, while fields marked transient keep their defaults in JSON parsing and in Java
 * serialization. Derived properties turn stored ints and the raw verify JSON into booleans and
 * strings, and all the author-info properties share one lazily parsed, cached model. For passing
 * between components the object is written to a Parcel: writeToParcel emits the constructor fields
 * in one fixed order and BuzzProfileCreator reads them back in exactly that order, so the two must
 * always change together. Nullable scalars and optional nested objects are preceded by a 1/0
 * presence flag.
 */
package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.UserAuthorInfo
import com.ss.android.utils.GsonProvider
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM, and
 * keys missing from the JSON keep the defaults shown here. As a data class, equals, hashCode, copy
 * and toString cover every constructor parameter, including the private follow ints and the
 * transient isEnable, pageType and authInfosModel. recentVisitors nests whole profiles, and each
 * of them can carry its own visitors.
 */
data class BuzzProfile(
    @field:SerializedName("user_id")
    var userId: Long? = 0L,
    @field:SerializedName("icon_url")
    var avatarUrl: String? = "",
    @field:SerializedName("icon_origin_url")
    var iconOriginUrl: String? = "",
    @field:SerializedName("pendant")
    var avatarPendantUrl: String? = "",
    @field:SerializedName("description")
    var description: String? = "",
    @field:SerializedName("followers_count")
    var followersCount: Long = 0L,
    @field:SerializedName("following_count")
    var followingsCount: Long = 0L,
    @field:SerializedName("user_liked_count")
    var likesCount: Long = 0L,
    @field:SerializedName("forum_following_count")
    var forumFollowingsCount: Long = 0L,
    @field:SerializedName("forum_id")
    var forumId: Long = 0L,
    @field:SerializedName("is_blocked_by_profile")
    var isBlockedByProfile: Boolean = false,
    @field:SerializedName("is_blocking_profile")
    var isBlockingProfile: Boolean = false,
    @field:SerializedName("is_followed")
    private var mIsFollowingMe: Int = 0,
    @field:SerializedName("is_following")
    private var mIsFollowedByMe: Int = 0,
    @field:SerializedName("media_id")
    var mediaId: Long? = 0L,
    @field:SerializedName("name")
    var name: String? = "",
    @field:SerializedName("share_url")
    var shareUrl: String? = "",
    @field:SerializedName("background_url")
    var backgroundUrl: String? = "",
    @field:SerializedName("background_origin_url")
    var backgroundOriginUrl: String? = "",
    @field:SerializedName("handle_id")
    var searchId: String? = "",
    @field:SerializedName("posts_count")
    var postCount: Long? = 0L,
    @field:SerializedName("like_count")
    var userLikedCount: Long? = 0L,
    @field:SerializedName("share_count")
    var sharedCount: Long? = 0L,
    @field:SerializedName("user_status")
    var userStatus: Int = 0,
    @field:SerializedName("anonymous_followers")
    var anonymousFollowers: Int = 0,
    @field:SerializedName("hide_follow_button")
    var hideFollowButton: Int = 0,
    @field:SerializedName("impr_id")
    var impressionId: String? = null,
    @field:SerializedName("user_auth_info")
    var verify: String? = null,
    @field:SerializedName("gender")
    var gender: Int = 0,
    @field:SerializedName("location")
    var location: String? = null,
    @field:SerializedName("horoscope")
    var horoscope: String? = null,
    @field:SerializedName("birthday")
    var birthday: String? = null,
    @field:SerializedName("rank_url")
    var rankUrl: String? = null,
    @field:SerializedName("auth_introduction_url")
    var authIntroUrl: String? = null,
    @field:SerializedName("auth_request_url")
    var authRequestUrl: String? = null,
    @field:SerializedName("tabs")
    var topTabs: MutableList<TopTab>? = mutableListOf(),
    @field:SerializedName("privacy_status")
    var privacyStatus: Int = 0,
    @field:SerializedName("recent_visitors")
    var recentVisitors: MutableList<BuzzProfile>? = mutableListOf(),
    @field:SerializedName("rank")
    var rank: Rank? = null,
    @field:SerializedName("yesterday_post")
    var yesterdayPost: YesterdayData? = null,
    @field:SerializedName("yesterday_read")
    var yesterdayRead: YesterdayData? = null,
    @field:SerializedName("yesterday_interaction")
    var yesterdayInteraction: YesterdayData? = null,
    @field:SerializedName("user_tags")
    var userTags: MutableList<Tag>? = null,
    @field:SerializedName("timestamp")
    var timestamp: Long = 0L,
    @field:SerializedName("permissions")
    var permissions: Permissions? = null,
    @field:SerializedName("contact_info")
    var contactInfo: String = "",
    @field:SerializedName("is_contact_friend")
    var isContactFriend: Boolean = false,
    @field:SerializedName("log_extra")
    var logExtra: String = "",
    @field:SerializedName("insights_url")
    var insights_url: String = "",
    @field:SerializedName("media_desc")
    var mediaDesc: MediaDesc? = null,
    @field:SerializedName("live_room_id")
    val liveRoomId: Long = 0,
    @field:SerializedName("ad_banner")
    var adBanner: AdBanner? = null,
    @field:SerializedName("guidance")
    var guidanceList: MutableList<NewbieGuideTask>? = null,
    @field:SerializedName("alias")
    var alias: String? = "",
    @field:SerializedName("is_banned_account")
    var isBannedAccount: Boolean = false,
    @field:Transient
    var isEnable: Boolean = false,
    @field:Transient
    var pageType: Int = 0,
    @field:Transient
    private var authInfosModel: UserAuthorInfo? = null,
    @field:SerializedName("forum_star")
    var superTopicEntranceModel: SuperTopicEntranceModel? = null,
    @field:SerializedName("dynamic_entrance")
    var dynamicEntranceModel: DynamicEntranceModel? = null,
    @field:SerializedName("creator_level")
    var creatorLevel: Int = 0,
    @field:SerializedName("share_localization")
    var shareLocalization: String? = null,
    @field:SerializedName("setting_ugc_permission_show")
    var settingUgcPermissionShow: Boolean? = false,
    @field:SerializedName("setting_ugc_permission_alert")
    var settingUgcPermissionAlert: Boolean? = false,
    @field:SerializedName("setting_meme_permission_show")
    var settingMemePermissionShow: Boolean? = false,
    @field:SerializedName("instagram_id")
    var instagramId: String? = "",
    @field:SerializedName("instagram_url")
    var instagramUrl: String? = "",
    @field:SerializedName("twitter_id")
    var twitterId: String? = "",
    @field:SerializedName("twitter_url")
    var twitterUrl: String? = "",
    @field:SerializedName("youtube_channel_id")
    var youtubeChannelId: String? = "",
    @field:SerializedName("youtube_channel_url")
    var youtubeChannelUrl: String? = "",
    @field:SerializedName("tiktok_name")
    var tiktokId: String? = "",
    @field:SerializedName("tiktok_url")
    var tiktokChannelUrl: String? = "",
    @field:SerializedName("is_allow_im")
    var isIMAllowed: Boolean? = false,
    @field:SerializedName("ban_status")
    val banStatus: Int = 0,
    @field:SerializedName("limit_date")
    val limitDate: Long? = 0L,
    @field:SerializedName("link_in_bio")
    val websiteUrl: String? = "",
    @field:SerializedName("media_label")
    val mediaLabel: String? = null,
    @field:SerializedName("is_trend_topic_allow_list_user")
    val isTrendTopicAllowListUser: Boolean = false,
    @field:SerializedName("favorite_count")
    val favoriteCount: Long = 0L,
    @field:SerializedName("is_admin")
    val isAdmin: Long? = null,
    @field:SerializedName("main_second_entrance")
    val mainSecondEntranceModel: MainSecondEntranceModel? = null,
    @field:SerializedName("promote")
    val promoteModel: PromoteModel? = null
) : Parcelable, Serializable {
    // Holds the privacy constant and the Parcelable creator that the whole read path goes through.
    companion object {
        /**
         * The privacyStatus value that isForbidden treats as forbidden. privacyStatus also
         * defaults to 0, so a profile parsed without a privacy_status key counts as forbidden.
         */
        const val PRIVACY_STATUS_FORBIDDEN = 0
        @JvmField
        val CREATOR: Parcelable.Creator<BuzzProfile> = BuzzProfileCreator()
    }

    // Backed by the Int mIsFollowedByMe, which Gson fills from the is_following key. Any non-zero
    // value reads as true, so a server value of 2 gives true. Setting true then stores 1, which
    // means the original number is not preserved.
    var isFollowedByMe: Boolean
        get() = mIsFollowedByMe != 0
        set(followedByMe) {
            mIsFollowedByMe = if (followedByMe) {
                1
            } else {
                0
            }
        }

    // Reads mIsFollowingMe, which Gson fills from the is_followed key. It converts the same way as
    // isFollowedByMe: non-zero reads as true, and the setter stores only 1 or 0.
    var isFollowingMe: Boolean
        get() = mIsFollowingMe != 0
        set(followed) {
            mIsFollowingMe = if (followed) {
                1
            } else {
                0
            }
        }

    // Computed on every read, so changing privacyStatus later takes effect at once.
    val isForbidden: Boolean
        get() = privacyStatus == PRIVACY_STATUS_FORBIDDEN

    // Gives an empty string when verify is missing or cannot be parsed. buzzLabelDesc reads the
    // same authorInfo value but passes null through.
    val authInfos: String
        get() = authInfoModel?.authorInfo ?: ""

    // Falls back to an empty string in the same cases as authInfos.
    val authType: String
        get() = authInfoModel?.authType ?: ""

    val buzzLabelDesc: String?
        get() = authInfoModel?.authorInfo

    // Falls back to an empty string in the same cases as authInfos.
    val creatorType: String
        get() = authInfoModel?.creatorType ?: ""

    // Parses verify, the user_auth_info JSON string, into UserAuthorInfo on first access and
    // caches the result in the transient authInfosModel, so Gson never fills the cache directly.
    // While the cache is still null, because verify is absent or failed to parse, every access
    // tries the parse again. After a successful parse, later changes to verify do not refresh the
    // cached model.
    val authInfoModel: UserAuthorInfo?
        get() {
            if (authInfosModel == null) {
                try {
                    // Any exception Gson throws here, such as one for malformed JSON, is caught
                    // below and leaves the cache unset.
                    authInfosModel = GsonProvider.getGson().fromJson(verify, UserAuthorInfo::class.java)
                } catch (e: Exception) {
                    // unparsable auth info leaves the model empty
                }
            }
            return authInfosModel
        }

    // Returns 0 because none of the written values is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Pattern for a nullable Long: a flag of 1 followed by the value, or a lone 0. For
            // example, userId 42 writes [1, 42] and null writes [0]. The reader checks the flag
            // before it reads the long.
            if (userId != null) {
                writeInt(1)
                writeLong(userId!!)
            } else {
                writeInt(0)
            }
            // writeString encodes null by itself, so nullable strings need no presence flag.
            writeString(avatarUrl)
            writeString(iconOriginUrl)
            writeString(avatarPendantUrl)
            writeString(description)
            writeLong(followersCount)
            writeLong(followingsCount)
            writeLong(likesCount)
            writeLong(forumFollowingsCount)
            writeLong(forumId)
            // Booleans go out as ints 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (isBlockedByProfile) 1 else 0)
            writeInt(if (isBlockingProfile) 1 else 0)
            // The raw follow ints are written as they are, so the exact server value survives the
            // round trip, unlike a pass through the boolean setters.
            writeInt(mIsFollowingMe)
            writeInt(mIsFollowedByMe)
            if (mediaId != null) {
                writeInt(1)
                writeLong(mediaId!!)
            } else {
                writeInt(0)
            }
            writeString(name)
            writeString(shareUrl)
            writeString(backgroundUrl)
            writeString(backgroundOriginUrl)
            writeString(searchId)
            if (postCount != null) {
                writeInt(1)
                writeLong(postCount!!)
            } else {
                writeInt(0)
            }
            if (userLikedCount != null) {
                writeInt(1)
                writeLong(userLikedCount!!)
            } else {
                writeInt(0)
            }
            if (sharedCount != null) {
                writeInt(1)
                writeLong(sharedCount!!)
            } else {
                writeInt(0)
            }
            writeInt(userStatus)
            writeInt(anonymousFollowers)
            writeInt(hideFollowButton)
            writeString(impressionId)
            // Only the raw JSON string is written here. The parsed cache is written separately
            // through writeParcelable(authInfosModel) further down, so both survive.
            writeString(verify)
            writeInt(gender)
            writeString(location)
            writeString(horoscope)
            writeString(birthday)
            writeString(rankUrl)
            writeString(authIntroUrl)
            writeString(authRequestUrl)
            // Inside run, this is the list, so size is the list's size while writeInt still
            // resolves to the Parcel from the outer apply. A null list writes a single 0 and an
            // empty list writes [1, 0], so the reader can tell empty apart from null. Each TopTab
            // goes through Java serialization, not Parcelable.
            topTabs?.run {
                writeInt(1)
                writeInt(size)
                for (item in this) writeSerializable(item)
            } ?: run {
                writeInt(0)
            }
            writeInt(privacyStatus)
            recentVisitors?.run {
                writeInt(1)
                writeInt(size)
                // Each visitor writes its full field sequence recursively, with no per-item flag
                // and with flags 0. this@apply is needed because this here is the list.
                for (item in this) item.writeToParcel(this@apply, 0)
            } ?: run {
                writeInt(0)
            }
            // writeParcelable records the class name, or a null marker, before the object, so
            // these nullable fields need no extra flag. On the reading side, readParcelable
            // resolves the class with BuzzProfile's class loader.
            writeParcelable(rank, flags)
            writeParcelable(yesterdayPost, flags)
            writeParcelable(yesterdayRead, flags)
            writeParcelable(yesterdayInteraction, flags)
            userTags?.run {
                writeInt(1)
                writeInt(size)
                // Each Tag carries its own class marker, unlike the visitors and guidance tasks,
                // which are written raw.
                for (item in this) writeParcelable(item, flags)
            } ?: run {
                writeInt(0)
            }
            writeLong(timestamp)
            writeParcelable(permissions, flags)
            // contactInfo, logExtra and insights_url are non-null types. They are written bare and
            // read back with the non-null assertion.
            writeString(contactInfo)
            writeInt(if (isContactFriend) 1 else 0)
            writeString(logExtra)
            writeString(insights_url)
            writeParcelable(mediaDesc, flags)
            writeLong(liveRoomId)
            // An optional nested object is written as a 1 flag followed by its own writeToParcel
            // output, with no class marker. The reader must therefore call that type's CREATOR
            // directly at the same position.
            adBanner?.run {
                writeInt(1)
                adBanner?.writeToParcel(this@apply, 0)
            } ?: run {
                writeInt(0)
            }
            guidanceList?.run {
                writeInt(1)
                writeInt(size)
                for (item in this) item.writeToParcel(this@apply, 0)
            } ?: run {
                writeInt(0)
            }
            writeString(alias)
            writeInt(if (isBannedAccount) 1 else 0)
            // isEnable, pageType and the cached auth model are skipped by Gson but still travel in
            // the Parcel.
            writeInt(if (isEnable) 1 else 0)
            writeInt(pageType)
            writeParcelable(authInfosModel, flags)
            superTopicEntranceModel?.run {
                writeInt(1)
                superTopicEntranceModel?.writeToParcel(this@apply, 0)
            } ?: run {
                writeInt(0)
            }
            dynamicEntranceModel?.run {
                writeInt(1)
                dynamicEntranceModel?.writeToParcel(this@apply, 0)
            } ?: run {
                writeInt(0)
            }
            writeInt(creatorLevel)
            writeString(shareLocalization)
            // A nullable Boolean takes two ints, a presence flag and then the value. Null writes
            // [0], false writes [1, 0] and true writes [1, 1]. createFromParcel mirrors this with
            // two reads.
            settingUgcPermissionShow?.run {
                writeInt(1)
                writeInt(if (settingUgcPermissionShow == true) 1 else 0)
            } ?: run {
                writeInt(0)
            }
            settingUgcPermissionAlert?.run {
                writeInt(1)
                writeInt(if (settingUgcPermissionAlert == true) 1 else 0)
            } ?: run {
                writeInt(0)
            }
            settingMemePermissionShow?.run {
                writeInt(1)
                writeInt(if (settingMemePermissionShow == true) 1 else 0)
            } ?: run {
                writeInt(0)
            }
            writeString(instagramId)
            writeString(instagramUrl)
            writeString(twitterId)
            writeString(twitterUrl)
            writeString(youtubeChannelId)
            writeString(youtubeChannelUrl)
            writeString(tiktokId)
            writeString(tiktokChannelUrl)
            isIMAllowed?.run {
                writeInt(1)
                writeInt(if (isIMAllowed == true) 1 else 0)
            } ?: run {
                writeInt(0)
            }
            writeInt(banStatus)
            // limitDate, and isAdmin below it, follow the flag-then-long pattern used for userId.
            limitDate?.run {
                writeInt(1)
                writeLong(limitDate!!)
            } ?: run {
                writeInt(0)
            }
            writeString(websiteUrl)
            writeString(mediaLabel)
            writeInt(if (isTrendTopicAllowListUser) 1 else 0)
            writeLong(favoriteCount)
            isAdmin?.run {
                writeInt(1)
                writeLong(isAdmin!!)
            } ?: run {
                writeInt(0)
            }
            mainSecondEntranceModel?.run {
                writeInt(1)
                mainSecondEntranceModel?.writeToParcel(this@apply, 0)
            } ?: run {
                writeInt(0)
            }
            // promoteModel is the last value on both sides. A new field must be added at the same
            // position in writeToParcel and in createFromParcel, or every read after it shifts.
            promoteModel?.run {
                writeInt(1)
                promoteModel?.writeToParcel(this@apply, 0)
            } ?: run {
                writeInt(0)
            }
        }
    }

    // Rebuilds a profile by reading each value into a local in writeToParcel's order, then passes
    // them all to the primary constructor. Because that call is positional, the argument list must
    // also follow the constructor's parameter order.
    class BuzzProfileCreator : Parcelable.Creator<BuzzProfile> {
        // reads the fields in the order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): BuzzProfile {
            // The flag is read first. A non-zero flag reads the long, and otherwise the result is
            // null without consuming a long.
            val userId = if (parcel.readInt() != 0) parcel.readLong() else null
            val avatarUrl = parcel.readString()
            val iconOriginUrl = parcel.readString()
            val avatarPendantUrl = parcel.readString()
            val description = parcel.readString()
            val followersCount = parcel.readLong()
            val followingsCount = parcel.readLong()
            val likesCount = parcel.readLong()
            val forumFollowingsCount = parcel.readLong()
            val forumId = parcel.readLong()
            val isBlockedByProfile = parcel.readInt() != 0
            val isBlockingProfile = parcel.readInt() != 0
            // The raw follow ints are passed straight to the private constructor parameters,
            // keeping the exact values that were written.
            val followingMe = parcel.readInt()
            val followedByMe = parcel.readInt()
            val mediaId = if (parcel.readInt() != 0) parcel.readLong() else null
            val name = parcel.readString()
            val shareUrl = parcel.readString()
            val backgroundUrl = parcel.readString()
            val backgroundOriginUrl = parcel.readString()
            val searchId = parcel.readString()
            val postCount = if (parcel.readInt() != 0) parcel.readLong() else null
            val userLikedCount = if (parcel.readInt() != 0) parcel.readLong() else null
            val sharedCount = if (parcel.readInt() != 0) parcel.readLong() else null
            val userStatus = parcel.readInt()
            val anonymousFollowers = parcel.readInt()
            val hideFollowButton = parcel.readInt()
            val impressionId = parcel.readString()
            val verify = parcel.readString()
            val gender = parcel.readInt()
            val location = parcel.readString()
            val horoscope = parcel.readString()
            val birthday = parcel.readString()
            val rankUrl = parcel.readString()
            val authIntroUrl = parcel.readString()
            val authRequestUrl = parcel.readString()
            // Reads a count-prefixed list after the presence flag, with the ArrayList sized up
            // front. For example, [1, 2, tabA, tabB] yields a two-element list, [1, 0] yields an
            // empty list and [0] yields null.
            val topTabs: ArrayList<TopTab>? = if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                val list = ArrayList<TopTab>(count)
                while (count != 0) {
                    // The cast is needed because readSerializable returns a plain Serializable.
                    list.add(parcel.readSerializable() as TopTab)
                    count--
                }
                list
            } else {
                null
            }
            val privacyStatus = parcel.readInt()
            val recentVisitors: ArrayList<BuzzProfile>? = if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                val list = ArrayList<BuzzProfile>(count)
                while (count != 0) {
                    // Recurses through the shared CREATOR, which consumes one nested profile's
                    // whole field sequence before the next visitor is read.
                    list.add(CREATOR.createFromParcel(parcel))
                    count--
                }
                list
            } else {
                null
            }
            // Returns null wherever writeParcelable wrote its null marker.
            val rank = parcel.readParcelable<Rank>(BuzzProfile::class.java.classLoader)
            val yesterdayPost = parcel.readParcelable<YesterdayData>(BuzzProfile::class.java.classLoader)
            val yesterdayRead = parcel.readParcelable<YesterdayData>(BuzzProfile::class.java.classLoader)
            val yesterdayInteraction = parcel.readParcelable<YesterdayData>(BuzzProfile::class.java.classLoader)
            val userTags: ArrayList<Tag>? = if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                val list = ArrayList<Tag>(count)
                while (count != 0) {
                    list.add(parcel.readParcelable<Tag>(BuzzProfile::class.java.classLoader) as Tag)
                    count--
                }
                list
            } else {
                null
            }
            val timestamp = parcel.readLong()
            val permissions = parcel.readParcelable<Permissions>(BuzzProfile::class.java.classLoader)
            // The assertion relies on writeToParcel having written these three non-null fields as
            // real strings.
            val contactInfo = parcel.readString()!!
            val isContactFriend = parcel.readInt() != 0
            val logExtra = parcel.readString()!!
            val insightsUrl = parcel.readString()!!
            val mediaDesc = parcel.readParcelable<MediaDesc>(BuzzProfile::class.java.classLoader)
            val liveRoomId = parcel.readLong()
            // Reads the flag and then calls AdBanner's CREATOR directly, mirroring the raw nested
            // write.
            val adBanner = if (parcel.readInt() != 0) AdBanner.CREATOR.createFromParcel(parcel) else null
            val guidanceList: ArrayList<NewbieGuideTask>? = if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                val list = ArrayList<NewbieGuideTask>(count)
                while (count != 0) {
                    list.add(NewbieGuideTask.CREATOR.createFromParcel(parcel))
                    count--
                }
                list
            } else {
                null
            }
            val alias = parcel.readString()
            val isBannedAccount = parcel.readInt() != 0
            val isEnable = parcel.readInt() != 0
            val pageType = parcel.readInt()
            // Restoring the cached model means authInfoModel does not reparse verify when the
            // cache was set at write time.
            val authInfosModel = parcel.readParcelable<UserAuthorInfo>(BuzzProfile::class.java.classLoader)
            val superTopicEntranceModel =
                if (parcel.readInt() != 0) SuperTopicEntranceModel.CREATOR.createFromParcel(parcel) else null
            val dynamicEntranceModel =
                if (parcel.readInt() != 0) DynamicEntranceModel.CREATOR.createFromParcel(parcel) else null
            val creatorLevel = parcel.readInt()
            val shareLocalization = parcel.readString()
            // Two-step read matching the two-int format: a flag of 0 gives null, and otherwise the
            // second int decides true or false.
            val settingUgcPermissionShow = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val settingUgcPermissionAlert = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val settingMemePermissionShow = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val instagramId = parcel.readString()
            val instagramUrl = parcel.readString()
            val twitterId = parcel.readString()
            val twitterUrl = parcel.readString()
            val youtubeChannelId = parcel.readString()
            val youtubeChannelUrl = parcel.readString()
            val tiktokId = parcel.readString()
            val tiktokChannelUrl = parcel.readString()
            val isIMAllowed = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val banStatus = parcel.readInt()
            val limitDate = if (parcel.readInt() != 0) parcel.readLong() else null
            val websiteUrl = parcel.readString()
            val mediaLabel = parcel.readString()
            val isTrendTopicAllowListUser = parcel.readInt() != 0
            val favoriteCount = parcel.readLong()
            val isAdmin = if (parcel.readInt() != 0) parcel.readLong() else null
            val mainSecondEntranceModel =
                if (parcel.readInt() != 0) MainSecondEntranceModel.CREATOR.createFromParcel(parcel) else null
            val promoteModel = if (parcel.readInt() != 0) PromoteModel.CREATOR.createFromParcel(parcel) else null
            // Arguments are positional, so their order must match the primary constructor.
            // Swapping two neighbors of the same type, such as followingMe and followedByMe, would
            // still compile but would silently exchange the values.
            return BuzzProfile(
                userId, avatarUrl, iconOriginUrl, avatarPendantUrl, description, followersCount, followingsCount,
                likesCount, forumFollowingsCount, forumId, isBlockedByProfile, isBlockingProfile, followingMe,
                followedByMe, mediaId, name, shareUrl, backgroundUrl, backgroundOriginUrl, searchId, postCount,
                userLikedCount, sharedCount, userStatus, anonymousFollowers, hideFollowButton, impressionId, verify,
                gender, location, horoscope, birthday, rankUrl, authIntroUrl, authRequestUrl, topTabs, privacyStatus,
                recentVisitors, rank, yesterdayPost, yesterdayRead, yesterdayInteraction, userTags, timestamp,
                permissions, contactInfo, isContactFriend, logExtra, insightsUrl, mediaDesc, liveRoomId, adBanner,
                guidanceList, alias, isBannedAccount, isEnable, pageType, authInfosModel, superTopicEntranceModel,
                dynamicEntranceModel, creatorLevel, shareLocalization, settingUgcPermissionShow,
                settingUgcPermissionAlert, settingMemePermissionShow, instagramId, instagramUrl, twitterId, twitterUrl,
                youtubeChannelId, youtubeChannelUrl, tiktokId, tiktokChannelUrl, isIMAllowed, banStatus, limitDate,
                websiteUrl, mediaLabel, isTrendTopicAllowListUser, favoriteCount, isAdmin, mainSecondEntranceModel,
                promoteModel
            )
        }

        /**
         * Lets a Parcel allocate typed arrays of profiles. The slots start null until elements are
         * read into them.
         */
        override fun newArray(size: Int): Array<BuzzProfile?> {
            return arrayOfNulls(size)
        }
    }
}

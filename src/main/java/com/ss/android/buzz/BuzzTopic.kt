/*
 * Carries one topic record, filled from JSON keys through Gson's @SerializedName, that can also
 * pass between Android components as a Parcelable or go through Java serialization. Most data sits
 * in constructor parameters; a few more properties live in the class body and are set after
 * construction. writeToParcel writes every field in a fixed sequence: constructor values first,
 * then body properties. CREATOR.createFromParcel reads them back in exactly that sequence, so
 * adding, removing or reordering a field means changing both methods together. The follow flag and
 * the follower count share private state and stay in step through isFollowed.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.share.base.BuzzShareBase
import java.io.Serializable

/**
 * 封装Topic信息的类
 */
open class BuzzTopic(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("emoji")
    var emoji: String? = null,
    @SerializedName("description")
    var description: String = "",
    @SerializedName("link")
    var link: String = "",
    @SerializedName("follower_count")
    private var mFollowerCount: Long = 0L,
    @SerializedName("ugc_post_type")
    var ugcType: String = "video",

    @SerializedName("online_count")
    var onlineCount: Long = 0,
    @SerializedName("avatar")
    var avatar: BzImage? = null,
    @SerializedName("background")
    var background: BzImage? = null,
    @SerializedName("user_subscription")
    private var mUserSubscription: Int = 0,
    @SerializedName("share_url")
    var shareUrl: String = "",
    @SerializedName("background_color")
    var backgroundColor: String? = null,
    @SerializedName("highlight")
    var highlight: TopicHighLight? = null,
    @SerializedName("talk_count")
    private val mTalkCount: Long = 0,
    @SerializedName("views_count")
    var viewCount: Long = 0,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("status")
    var status: Int = -1,
    @SerializedName("song_list")
    var songList: List<BuzzMusic>? = null, // 关联音乐或者包含音乐的视频列表
    @SerializedName("effect_list")
    var effectList: List<UgcChallengeTopicEffect>? = null,
    @Transient
    var searchId: Long = 0L,
    @Transient
    var imprId: String = "",
    @SerializedName("recommend_status")
    var recommendStatus: Int? = 0,
    @SerializedName("stream_tab_list")
    var tabInfos: List<TabInfo>? = null,
    @SerializedName("forum_rank")
    var forumRank: TopicRankInfo? = null,
    @SerializedName("announcement")
    var announcement: List<AnnouncementInfo>? = null,
    @SerializedName("inner_forum_type")
    var innerForumType: Int? = null,
    @SerializedName("is_show_manage_popup")
    val isShowManagerPopup: Boolean = false,
    @SerializedName("is_similar_forum")
    val isSimilarForum: Boolean = false,
    @SerializedName("similar_forum_desc")
    val similarForumDesc: String? = null,
    @SerializedName("manage_pannel_setting")
    val managePannelSetting: List<TopicAdminPanel>? = null,
    @SerializedName("is_trending")
    val isTrending: Boolean = false,
    @SerializedName("normal_topic_tips")
    val normalTopicTips: TopicManageTips? = null,
    @SerializedName("show_animation")
    val showAnimation: Boolean? = false,
    @SerializedName("sug_description")
    val sugDescription: String? = null,
    @SerializedName("tag_type")
    var tagType: Int? = null,
    @SerializedName("icon_url")
    var iconUrl: String? = null,
    @SerializedName("show_count_text")
    val showCountText: String? = null,
    @SerializedName("ugc_input_tips")
    val ugcInputTips: String? = null,
    @SerializedName("forum_label")
    val forumLabel: String? = null,
    @SerializedName("forum_category_name")
    val forumCategory: String? = null,
    @SerializedName("need_post_sample_article")
    var needPostSampleArticle: Boolean? = null,
    @SerializedName("topic_lynx_dialog_data")
    val topicLynxDialogData: SimpleLynxData? = null,
    @SerializedName("show_follow")
    val showFollow: Int = 0,
    @SerializedName("show_manage_tips")
    var showManageTips: Boolean = false,
    @SerializedName("show_create_toast")
    var showCreateToast: Boolean = false
) : BuzzShareBase(), Parcelable, Serializable {

    // writeToParcel writes the fields declared in the class body from here down after the
    // constructor's, and CREATOR sets them on the copy in the same order.
    @SerializedName("creator_info")
    var creatorInfo: TopicCreatorInfo? = null

    // The default 0 equals TYPE_NORMAL_TOPIC, so a response without topic_type reads as a normal
    // topic.
    @SerializedName("topic_type")
    var topicType: Int = 0 // 见 TYPE_* 常量

    // The default 0 equals TREND_STYLE_NOT_SHOW_RANK.
    @SerializedName("trend_style")
    var trendStyle: Int = 0 // 0 不显示榜单 // 1 有热力值有排名 // 2 有热力值无排名

    // In the parcel this becomes a presence flag followed by nine values written with writeValue,
    // and createFromParcel rebuilds it through the constructor.
    @SerializedName("trend_info")
    var trendInfo: TrendingForumInfo? = null // 热榜话题的信息

    // Written with writeParcelable, which stores the class name or a null marker, so null
    // round-trips without a separate flag.
    @SerializedName("trend_back_ground_image")
    var trendsBgImage: BzImage? = null // 热榜话题的背景图

    // Parceled through writeValue and readValue, whose type tag lets null come back as null.
    @SerializedName("prefix_type")
    var prefixType: Int? = null

    // writeString and readString keep null distinct from an empty string, so a missing name stays
    // null after parceling.
    @SerializedName("answered_user_name")
    var answeredName: String? = null

    @SerializedName("share_localization")
    var shareLocalization: String? = null

    // Defaults to false, but the nullable type lets JSON or a parcel leave it null, so readers
    // must handle three states.
    @SerializedName("is_trend_rank")
    var isTrendRank: Boolean? = false

    // Holds the Parcelable creator and the constants that match the values documented on topicType
    // and trendStyle.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuzzTopic> = object : Parcelable.Creator<BuzzTopic> {
            // The array starts filled with nulls; the framework fills it.
            override fun newArray(size: Int): Array<BuzzTopic?> = arrayOfNulls(size)
            // Rebuilds a topic by reading values in the order writeToParcel wrote them, passes the
            // constructor-backed ones positionally, then sets the body properties in the apply
            // block.
            override fun createFromParcel(parcel: Parcel): BuzzTopic {
                // Fields are read in the order writeToParcel writes them
                val id = parcel.readLong()
                // writeToParcel writes name, description, link, ugcType, shareUrl and imprId from
                // non-null String properties, so the !! holds for any parcel it produced.
                val name = parcel.readString()!!
                val emoji = parcel.readString()
                val description = parcel.readString()!!
                val link = parcel.readString()!!
                // Goes back into the private mFollowerCount through the constructor; the public
                // followerCount only reads it.
                val followerCount = parcel.readLong()
                val ugcType = parcel.readString()!!
                val onlineCount = parcel.readLong()

                var avatar: BzImage? = null
                // A non-zero marker means the writer wrote 1 followed by the image's own fields
                // with no class name, so BzImage.CREATOR reads them directly.
                if (parcel.readInt() != 0) {
                    avatar = BzImage.CREATOR.createFromParcel(parcel)
                }
                var background: BzImage? = null
                if (parcel.readInt() != 0) {
                    background = BzImage.CREATOR.createFromParcel(parcel)
                }

                val userSubscription = parcel.readInt()
                val shareUrl = parcel.readString()!!
                val backgroundColor = parcel.readString()
                // Paired with writeParcelable, which stores a class name before the data, or a
                // null marker, so no separate presence flag is read here.
                val highlight = parcel.readParcelable<TopicHighLight>(BuzzTopic::class.java.classLoader)
                val talkCount = parcel.readLong()
                val viewCount = parcel.readLong()
                val color = parcel.readString()
                val status = parcel.readInt()

                var songList: MutableList<BuzzMusic>? = null
                // The list layout is flag, count, then items: two songs give [1, 2, song, song],
                // null gives [0], and an empty list gives [1, 0], so empty and null stay distinct.
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    songList = ArrayList(count)
                    var i = count
                    // Counts down from count to zero; a count of 0 reads no items and leaves an
                    // empty list.
                    while (i != 0) {
                        songList.add(BuzzMusic.CREATOR.createFromParcel(parcel))
                        --i
                    }
                }

                var effectList: List<UgcChallengeTopicEffect?>? = null
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    effectList = ArrayList(count)
                    var i = count
                    while (i != 0) {
                        // These items were written with writeParcelable, so each must be read with
                        // readParcelable, unlike the song list whose items carry no class name;
                        // mixing the two styles shifts every later read.
                        effectList.add(parcel.readParcelable(BuzzTopic::class.java.classLoader))
                        --i
                    }
                }

                val searchId = parcel.readLong()
                val imprId = parcel.readString()!!
                // A nullable int takes a flag and then the value: null wrote [0] and 5 wrote [1,
                // 5]. Reading the value only when the flag is set keeps the position right.
                val recommendStatus = if (parcel.readInt() != 0) parcel.readInt() else null

                var tabInfos: List<TabInfo?>? = null
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    tabInfos = ArrayList(count)
                    var i = count
                    while (i != 0) {
                        tabInfos.add(TabInfo.CREATOR.createFromParcel(parcel))
                        --i
                    }
                }

                var forumRank: TopicRankInfo? = null
                if (parcel.readInt() != 0) {
                    forumRank = TopicRankInfo.CREATOR.createFromParcel(parcel)
                }

                var announcement: List<AnnouncementInfo?>? = null
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    announcement = ArrayList(count)
                    var i: Int = count
                    while (i != 0) {
                        announcement.add(parcel.readParcelable(BuzzTopic::class.java.classLoader))
                        --i
                    }
                }

                val innerForumType = if (parcel.readInt() != 0) parcel.readInt() else null
                // Booleans travel as ints, 1 for true and 0 for false, so any non-zero reads as
                // true.
                val isShowManagerPopup = parcel.readInt() != 0
                val isSimilarForum = parcel.readInt() != 0
                val similarForumDesc = parcel.readString()

                var managePannelSetting: List<TopicAdminPanel?>? = null
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    managePannelSetting = ArrayList(count)
                    var i: Int = count
                    while (i != 0) {
                        managePannelSetting.add(
                            TopicAdminPanel.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                        --i
                    }
                }

                val isTrending: Boolean = parcel.readInt() != 0
                val normalTopicTips: TopicManageTips? =
                    if (parcel.readInt() != 0) TopicManageTips.CREATOR.createFromParcel(parcel) else null
                // A nullable Boolean takes two ints when present: null is [0], true is [1, 1],
                // false is [1, 0].
                val showAnimation: Boolean? = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val sugDescription: String? = parcel.readString()
                val tagType: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
                val iconUrl: String? = parcel.readString()
                val showCountText: String? = parcel.readString()
                // Read from the slot where writeToParcel writes ugcInputTips, and passed back into
                // that parameter.
                val inputTip = parcel.readString()
                val forumLabel = parcel.readString()
                val forumCategory = parcel.readString()
                val needPostSampleArticle = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                // Same flag-then-fields layout as the images, read with SimpleLynxData.CREATOR
                // because no class name was written.
                val topicLynxDialogData = if (parcel.readInt() != 0) SimpleLynxData.CREATOR.createFromParcel(parcel) else null
                val showFollow = parcel.readInt()
                val showManageTips = parcel.readInt() != 0
                val showCreateToast = parcel.readInt() != 0
                // Arguments are positional and must follow the constructor's parameter order;
                // swapping two parameters of the same type still compiles but exchanges their
                // values. Only the last two are named.
                return BuzzTopic(
                    id,
                    name,
                    emoji,
                    description,
                    link,
                    followerCount,
                    ugcType,
                    onlineCount,
                    avatar,
                    background,
                    userSubscription,
                    shareUrl,
                    backgroundColor,
                    highlight,
                    talkCount,
                    viewCount,
                    color,
                    status,
                    songList,
                    effectList as MutableList<UgcChallengeTopicEffect>?,
                    searchId,
                    imprId,
                    recommendStatus,
                    tabInfos as MutableList<TabInfo>?,
                    forumRank,
                    announcement as MutableList<AnnouncementInfo>?,
                    innerForumType,
                    isShowManagerPopup,
                    isSimilarForum,
                    similarForumDesc,
                    managePannelSetting as MutableList<TopicAdminPanel>?,
                    isTrending,
                    normalTopicTips,
                    showAnimation,
                    sugDescription,
                    tagType,
                    iconUrl,
                    showCountText,
                    inputTip,
                    forumLabel,
                    forumCategory,
                    needPostSampleArticle,
                    topicLynxDialogData,
                    showFollow,
                    showManageTips = showManageTips,
                    showCreateToast = showCreateToast,
                ).apply {
                    // Body properties are not constructor parameters, so they are restored after
                    // construction, in the order writeToParcel writes them after showCreateToast.
                    val loader = BuzzTopic::class.java.classLoader
                    creatorInfo = parcel.readParcelable(loader)
                    topicType = parcel.readInt()
                    trendStyle = parcel.readInt()
                    if (parcel.readInt() != 0) {
                        // Each cast must match the type at the same position in the writer's list:
                        // Int?, Int?, String?, String?, Long?, Long?, BzImage?, Long?, Long?;
                        // readValue returns null wherever null was written.
                        trendInfo = TrendingForumInfo(parcel.readValue(loader) as Int?, parcel.readValue(loader) as Int?,
                            parcel.readValue(loader) as String?, parcel.readValue(loader) as String?, parcel.readValue(loader) as Long?,
                            parcel.readValue(loader) as Long?, parcel.readValue(loader) as BzImage?, parcel.readValue(loader) as Long?,
                            parcel.readValue(loader) as Long?)
                    }
                    trendsBgImage = parcel.readParcelable(loader)
                    // writeValue stored a type tag, so this is either null or an Int, and the cast
                    // covers both.
                    prefixType = parcel.readValue(loader) as Int?
                    answeredName = parcel.readString()
                    shareLocalization = parcel.readString()
                    // The final value in the parcel; any field appended to writeToParcel must be
                    // read after this one.
                    isTrendRank = parcel.readValue(loader) as Boolean?
                }

            }
        }
        const val TYPE_NORMAL_TOPIC = 0
        const val TYPE_SUPER_TOPIC = 2 //超级话题
        const val TYPE_TREND_TOPIC = 3 //热榜话题
        const val TYPE_CHALLENGE_TOPIC = 4 // 挑战话题
        const val TYPE_LONG_TIME_EFFECT = 1
        // topic的状态
        const val TOPIC_STATUS_OK = 1
        /**
         * status defaults to -1, which equals TOPIC_STATUS_CUSTOM_NETWORK_DISABLE, not this
         * reviewing value.
         */
        const val TOPIC_STATUS_REVIEWING = 0
        // 审核没有通过
        const val TOPIC_STATUS_FAILED = 2
        // 由于Network操作而暂时无法访问的Topic
        const val TOPIC_STATUS_CUSTOM_NETWORK_DISABLE = -1

        const val FORUM_LABEL_OPINION_TOPIC = "opinion_topic" // 抬杠话题
        /**
         * These match the 0, 1 and 2 values described on trendStyle.
         */
        const val TREND_STYLE_NOT_SHOW_RANK = 0 // 不显示榜单
        const val TREND_STYLE_HAS_RANK = 1 // 有热力值有排名
        const val TREND_STYLE_NO_RANK = 2 // 有热力值无排名
    }

    // A read-only view; within this class the count changes only through the isFollowed setter.
    val followerCount: Long
        get() = mFollowerCount

    // Fixed once constructed, since mTalkCount is a val.
    val talkCount: Long
        get() = mTalkCount

    // Following adjusts the follower count by one
    var isFollowed : Boolean
    get() {
        // Any subscription value other than 1, including unexpected ones from JSON, reads as not
        // followed.
        return mUserSubscription == 1
    }
    set(value) {
        // This parses as (mUserSubscription == 1) == value, so setting the current state again
        // returns early and leaves the count alone. For example, with 10 followers and not
        // followed, setting true gives 11, and setting true again keeps 11.
        if (mUserSubscription == 1 == value) return
        if (value) {
            mUserSubscription = 1
            mFollowerCount += 1
        } else {
            mUserSubscription = 0
            mFollowerCount -= 1
        }

    }

    // True only when needPostSampleArticle is true; null and false both give false.
    val enableUploadInAllTab: Boolean
        get() {
            return needPostSampleArticle ?: false
        }

    // 0 declares no special contents such as file descriptors.
    override fun describeContents(): Int = 0

    // Nullable values are preceded by 1 when present and 0 when absent
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The sequence of writes below is the parcel format; createFromParcel mirrors it step for
        // step.
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(emoji)
        parcel.writeString(description)
        parcel.writeString(link)
        parcel.writeLong(mFollowerCount)
        parcel.writeString(ugcType)
        parcel.writeLong(onlineCount)
        if (avatar != null) {
            parcel.writeInt(1)
            // Written with the image's own writeToParcel after a 1, so no class name is stored;
            // the reader must use BzImage.CREATOR, not readParcelable.
            avatar!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (background != null) {
            parcel.writeInt(1)
            background!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The raw subscription int is kept rather than isFollowed, so values other than 0 and 1
        // survive the round trip.
        parcel.writeInt(mUserSubscription)
        parcel.writeString(shareUrl)
        parcel.writeString(backgroundColor)
        // writeParcelable records the class name, letting readParcelable rebuild null or a value
        // without a separate flag.
        parcel.writeParcelable(highlight, flags)
        parcel.writeLong(mTalkCount)
        parcel.writeLong(viewCount)
        parcel.writeString(color)
        parcel.writeInt(status)
        if (songList != null) {
            parcel.writeInt(1)
            parcel.writeInt(songList!!.size)
            // Items carry no class name and are read back with BuzzMusic.CREATOR.
            for (item in songList!!) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (effectList != null) {
            parcel.writeInt(1)
            parcel.writeInt(effectList!!.size)
            for (item in effectList!!) {
                // Each item goes through writeParcelable, matched by readParcelable per item in
                // createFromParcel.
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }

        // @Transient keeps these two out of Gson and Java serialization only; they are still
        // parceled, so their values survive passing between components.
        parcel.writeLong(searchId)
        parcel.writeString(imprId)
        if (recommendStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(recommendStatus!!)
        } else {
            parcel.writeInt(0)
        }

        if (tabInfos != null) {
            parcel.writeInt(1)
            parcel.writeInt(tabInfos!!.size)
            for (item in tabInfos!!) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (forumRank != null) {
            parcel.writeInt(1)
            forumRank!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (announcement != null) {
            parcel.writeInt(1)
            parcel.writeInt(announcement!!.size)
            for (item in announcement!!) {
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }

        if (innerForumType != null) {
            parcel.writeInt(1)
            parcel.writeInt(innerForumType!!)
        } else {
            parcel.writeInt(0)
        }

        // Non-null Booleans need no presence flag, just 1 or 0.
        parcel.writeInt(if (isShowManagerPopup) 1 else 0)
        parcel.writeInt(if (isSimilarForum) 1 else 0)
        parcel.writeString(similarForumDesc)

        if (managePannelSetting != null) {
            parcel.writeInt(1)
            parcel.writeInt(managePannelSetting!!.size)
            for (item in managePannelSetting!!) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (isTrending) 1 else 0)

        if (normalTopicTips != null) {
            parcel.writeInt(1)
            normalTopicTips!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (showAnimation != null) {
            parcel.writeInt(1)
            // Present values take a second int, so the reader reads two ints for a set value and
            // one for null.
            parcel.writeInt(if (showAnimation!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(sugDescription)

        if (tagType != null) {
            parcel.writeInt(1)
            parcel.writeInt(tagType!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(iconUrl)
        parcel.writeString(showCountText)
        parcel.writeString(ugcInputTips)
        parcel.writeString(forumLabel)
        parcel.writeString(forumCategory)
        if (needPostSampleArticle != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (needPostSampleArticle!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (topicLynxDialogData != null) {
            parcel.writeInt(1)
            topicLynxDialogData!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The last constructor-backed value; everything after it belongs to the body properties
        // restored in the apply block.
        parcel.writeInt(showFollow)
        parcel.writeInt(if (showManageTips) 1 else 0)
        parcel.writeInt(if (showCreateToast) 1 else 0)
        parcel.writeParcelable(creatorInfo, flags)
        parcel.writeInt(topicType)
        parcel.writeInt(trendStyle)
        // TrendingForumInfo is no Parcelable: a presence flag, then its fields in constructor order.
        parcel.writeInt(if (trendInfo != null) 1 else 0)
        // writeValue tags each value with its type, so null fields inside trendInfo round-trip as
        // null, and nothing is written here when trendInfo itself is null.
        trendInfo?.let {
            listOf(it.trendType, it.rank, it.forumName, it.link, it.talkCount, it.viewCount, it.displayImage, it.forumId, it.opinionEndTime)
                .forEach(parcel::writeValue)
        }
        parcel.writeParcelable(trendsBgImage, flags)
        // writeValue stores a type tag, so null round-trips without a flag; the reader casts
        // readValue back to Int?.
        parcel.writeValue(prefixType)
        parcel.writeString(answeredName)
        parcel.writeString(shareLocalization)
        // The final write; createFromParcel reads it last as a Boolean? through readValue.
        parcel.writeValue(isTrendRank)
    }
}

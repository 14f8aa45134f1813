/*
 * Defines the analytics events for the profile and homepage screens and the features around them,
 * each as its own subclass of AsyncEvent. Each subclass overrides eventName() to return one fixed
 * string literal. Its payload is held in properties whose Gson keys come from their
 * @SerializedName values. Some events take their whole payload through the constructor. Others are
 * built with no arguments and filled by assigning var properties afterwards. The four Rt* block
 * and unblock events can also take an EventParamHelper, and their init blocks pass the event and
 * the helper to AndroidGoPreInstallConfigImpl.attach. No event shares state with another.
 */
package com.ss.android.buzz.profile.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Holds no state of its own. Every event is a nested class, not an inner one, so callers build
 * them as ProfileEventLog.Name(...) without any ProfileEventLog instance.
 */
class ProfileEventLog {
    /**
     * The required position is the only payload. The Reddot and Bubble show events below have the
     * same shape and differ only in the name that eventName returns.
     */
    class HomepagePortalShowEvent(@SerializedName("position") val position: String) :
            AsyncEvent() {
        override fun eventName(): String = "homepage_portal_show"
    }

    /**
     * url is nullable but position is not, so a click can be logged when there is no link to
     * report.
     */
    class HomepagePortalClickEvent(
            @SerializedName("position") val position: String,
            @SerializedName("url") val url: String?
    ) : AsyncEvent() {
        override fun eventName(): String = "homepage_portal_click"
    }

    class HomepageReddotShowEvent(@SerializedName("position") val position: String) : AsyncEvent() {
        override fun eventName(): String = "homepage_reddot_show"
    }


    class HomepageBubbleShowEvent(@SerializedName("position") val position: String) : AsyncEvent() {
        override fun eventName(): String = "homepage_bubble_show"
    }

    /**
     * Built with no arguments and filled by assignment. Each String field starts as "" rather than
     * null, so a field that is never assigned still holds an empty string.
     */
    class AccountBindResultEvent : AsyncEvent() {
        @SerializedName("type")
        var type: String? = ""

        @SerializedName("result")
        var result: String? = ""

        @SerializedName("position")
        var position: String? = ""

        /**
         * Sends link_type, while AccountLinkShowEvent sends its type under main_link_type.
         */
        @SerializedName("link_type")
        var linkType: String? = ""

        override fun eventName(): String = "account_bind_result"
    }

    /**
     * The Int? flags start as null while the String fields start as "", so an unset flag and an
     * unset string hold different kinds of value.
     */
    class AccountLinkShowEvent : AsyncEvent() {
        @SerializedName("is_multi_type")
        var isMultiType: Int? = null

        @SerializedName("is_self_page")
        var isSelfPage: Int? = null

        @SerializedName("media_id")
        var mediaId: String? = ""

        @SerializedName("main_link_type")
        var mainLinkType: String? = ""

        override fun eventName(): String = "account_link_show"
    }

    /**
     * Uses is_for_expand where the show event uses is_multi_type. The other three keys match.
     */
    class AccountLinkClickEvent : AsyncEvent() {
        @SerializedName("is_for_expand")
        var isForExpand: Int? = null

        @SerializedName("is_self_page")
        var isSelfPage: Int? = null

        @SerializedName("media_id")
        var mediaId: String? = ""

        @SerializedName("link_type")
        var linkType: String? = ""

        override fun eventName(): String = "account_link_click"
    }

    class LinkExpiredPopupShowEvent : AsyncEvent() {
        @SerializedName("type")
        var type: String? = ""

        override fun eventName(): String = "link_expired_popup_show"
    }

    /**
     * The property is named action but is sent under click_button. The annotation value, not the
     * property name, fixes the key.
     */
    class LinkExpiredPopupClickEvent : AsyncEvent() {
        @SerializedName("type")
        var type: String? = ""

        @SerializedName("click_button")
        var action: String? = ""

        override fun eventName(): String = "link_expired_popup_click"
    }

    class UnfollowPopupShowEvent : AsyncEvent() {
        @SerializedName("current_page")
        var currentPage: String? = ""

        override fun eventName(): String = "unfollow_popup_show"
    }

    class UnfollowPopupClickEvent : AsyncEvent() {
        @SerializedName("click_button")
        var clickButton: String? = ""

        override fun eventName(): String = "unfollow_popup_click"
    }

    class CreatorLinkClickEvent : AsyncEvent() {
        @SerializedName("position")
        var position: String? = ""

        @SerializedName("link_type")
        var linkType: String? = ""

        @SerializedName("button_name")
        var buttonName: String? = ""

        override fun eventName(): String = "creator_link_click"
    }

    /**
     * Shares the position and link_type keys with CreatorLinkClickEvent and adds result, so a
     * click and its outcome can be matched on those two fields.
     */
    class CreatorLinkResultEvent : AsyncEvent() {
        @SerializedName("position")
        var position: String? = ""

        @SerializedName("link_type")
        var linkType: String? = ""

        @SerializedName("result")
        var result: String? = ""

        /**
         * The return type is inferred from the literal as String, so this override behaves the
         * same as the explicit ": String" forms.
         */
        override fun eventName() = "creator_link_result"
    }

    /**
     * user_id is serialized as to_user_id and cannot be null, so a target user id must be supplied
     * to construct the event.
     */
    class HomepageVerifyIconClickEvent(
        @SerializedName("to_user_id") var user_id: Long,
        @SerializedName("is_self_homepage") var isSelfHomePage: Int
    ) : AsyncEvent() {
        override fun eventName() = "homepage_verify_icon_click"
    }

    /**
     * Uses the same to_user_id key as the icon click event. The second field here is enter_from
     * rather than is_self_homepage.
     */
    class HomepageVerifyLearnMoreEvent(
        @SerializedName("to_user_id") var user_id: Long,
        @SerializedName("enter_from") var enter_from: String
    ) : AsyncEvent() {
        override fun eventName(): String = "homepage_verify_learn_more"
    }

    class HomepageQualityAuthorIconClickEvent(
        @SerializedName("to_user_id") var user_id: Long,
        @SerializedName("is_self_homepage") var isSelfHomePage: Int
    ) : AsyncEvent() {
        override fun eventName(): String = "homepage_quality_author_icon_click"
    }

    /**
     * userId is Long? here, unlike the verify and quality-author events, so a like click can be
     * logged without a target user.
     */
    class HomepageLikeClickEvent(
        @SerializedName("is_self_homepage") var isSelfPage: Int,
        @SerializedName("to_user_id") var userId: Long?
    ) : AsyncEvent() {
        override fun eventName(): String = "homepage_like_click"
    }

    /**
     * tasks is a List<String>, so Gson writes it as a JSON array. The click and result events send
     * a single String under the same key. tasksRemain is not derived from the list; the caller
     * supplies both values.
     */
    class MilestonesShowEvent(
        @SerializedName("tasks_remain") val tasksRemain: Int,
        @SerializedName("tasks") val tasks: List<String>
    ) : AsyncEvent() {
        override fun eventName(): String = "milestones_show"
    }

    class MilestonesClickEvent(@SerializedName("tasks") val tasks: String) :
            AsyncEvent() {
        override fun eventName(): String = "milestones_click"
    }

    class MilestonesResultEvent(
        @SerializedName("tasks") val tasks: String,
        @SerializedName("result") val result: String
    ) : AsyncEvent() {
        override fun eventName(): String = "milestones_result"
    }

    /**
     * Has no payload. Only the event name is reported.
     */
    class MilestonesAccomplishEvent : AsyncEvent() {
        override fun eventName(): String = "milestones_accomplish"
    }

    class ProfileWebAddResultEvent(@SerializedName("result") val result: String) : AsyncEvent() {
        override fun eventName(): String = "profile_web_add_result"
    }

    class ProfileWebOpenEvent : AsyncEvent() {
        override fun eventName(): String = "profile_web_open"
    }

    /**
     * All four fields start as null. The class does not convert or check duration; it is sent
     * exactly as assigned.
     */
    class ImgViewerStayEvent : AsyncEvent() {
        @SerializedName("duration")
        var duration: Long? = null

        @SerializedName("group_id")
        var groupId: Long? = null

        @SerializedName("live_id")
        var liveId: Long? = null

        @SerializedName("position")
        var position: String? = null

        override fun eventName(): String = "img_viewer_stay"
    }

    /**
     * In init, attach runs first, and then this event's name is copied into the helper. Calling
     * eventName() during construction works because it only returns a literal and reads no
     * property that is still being initialised.
     */
    class RtBlockEvent(helper: EventParamHelper) : AsyncEvent() {
        init {
            AndroidGoPreInstallConfigImpl.attach(this, helper)
            helper.setEventName(eventName())
        }

        override fun eventName(): String = "rt_block"
    }

    /**
     * Follows the same two steps as RtBlockEvent, in the same order, and passes its own event name
     * to the helper.
     */
    class RtBlockConfirmClickEvent(helper: EventParamHelper) : AsyncEvent() {
        init {
            AndroidGoPreInstallConfigImpl.attach(this, helper)
            helper.setEventName(eventName())
        }

        override fun eventName(): String = "rt_block_confirm_click"
    }

    /**
     * The init block calls only attach and does not call setEventName. Kotlin runs init blocks and
     * property initialisers in source order, so attach runs before result is initialised to null.
     */
    class RtBlockResultEvent(helper: EventParamHelper) : AsyncEvent() {
        init {
            AndroidGoPreInstallConfigImpl.attach(this, helper)
        }

        @SerializedName("result")
        var result: String? = null

        override fun eventName(): String = "rt_block_result"
    }

    /**
     * helper defaults to null, and ?.apply skips attach in that case, so RtUnblockClickEvent()
     * builds with no helper. Inside apply, this refers to the helper, which is why the labelled
     * this@RtUnblockClickEvent is needed to pass the event itself.
     */
    class RtUnblockClickEvent(helper: EventParamHelper? = null) : AsyncEvent() {
        init {
            helper?.apply { AndroidGoPreInstallConfigImpl.attach(this@RtUnblockClickEvent, this) }
        }

        override fun eventName(): String = "rt_unblock_click"
    }

    /**
     * Takes no helper, unlike the other Rt* events. Its payload is carried only in its two
     * constructor fields.
     */
    class RtUnblockConfirmClickEvent(
        @SerializedName("to_user_id") val user_id: Long,
        @SerializedName("unblock_page") val unBlockPage: String
    ) : AsyncEvent() {

        override fun eventName(): String = "rt_unblock_confirm_click"
    }

    /**
     * The property names match their snake_case keys directly. Both fields start as null.
     */
    class MeProfileTabEvent : AsyncEvent() {
        @SerializedName("enter_method")
        var enter_method: String? = null

        @SerializedName("tab_name")
        var tab_name: String? = null

        override fun eventName(): String = "me_profile_tab"
    }

    /**
     * Most fields start as null. The exceptions are mToUserID, which is non-null with a default of
     * 0, and imprId and sourceImprId, which start at 0L rather than null.
     */
    class EnterHomepageEvent : AsyncEvent() {
        @SerializedName("enter_from")
        var enterFrom: String? = null

        @SerializedName("enter_type")
        var enterType: String? = null

        @SerializedName("from_article_class")
        var fromArticleClass: String? = null

        @SerializedName("from_gid")
        var fromGid: Long? = null

        @SerializedName("from_topic_fullscreen")
        var fromTopicFullScreen: String? = null

        /**
         * is_self_homepage is a Boolean here. Other events in this file send the same key as an
         * Int or a String, so its JSON type depends on which event carried it.
         */
        @SerializedName("is_self_homepage")
        var isSelfHomepage: Boolean? = null

        @SerializedName("click_by")
        var mClickBy: String? = null

        @SerializedName("owner")
        var mOwner: String? = null

        @SerializedName("position")
        var mPosition: String? = null

        /**
         * Because this field is non-null with a default of 0, an event whose target user is never
         * assigned still sends to_user_id as 0.
         */
        @SerializedName("to_user_id")
        var mToUserID: Long = 0

        @SerializedName("source_position")
        var sourcePosition: String? = null

        @SerializedName("user_type")
        var userType: String? = null

        /**
         * impr_id is a Long? here. RtExitOtherHomepageEvent sends the same key as a String.
         */
        @SerializedName("impr_id")
        var imprId: Long? = 0L

        @SerializedName("source_impr_id")
        var sourceImprId: Long? = 0L

        override fun eventName(): String = "enter_homepage"
    }

    /**
     * Every field is non-null, starting at 0 or "", so all five keys always have a value.
     */
    class RtExitOtherHomepageEvent : AsyncEvent() {
        @SerializedName("duration")
        var duration: Long = 0

        /**
         * The property is named isFollowedByMe but is sent under is_following.
         */
        @SerializedName("is_following")
        var isFollowedByMe: Int = 0

        @SerializedName("read_article_count")
        var readArticleCount: Int = 0

        @SerializedName("impr_id")
        var imprId: String = ""

        @SerializedName("group_id")
        var groupId: String = ""

        override fun eventName(): String = "rt_exit_other_homepage"
    }

    class ContactsFriendHomepageShowEvent : AsyncEvent() {
        override fun eventName(): String = "contacts_friend_homepage_show"
    }

    /**
     * The url is required. The click event below carries the same single key.
     */
    class MetabBannerItemShowEvent(
        @SerializedName("url") var url: String
    ) : AsyncEvent() {
        override fun eventName(): String = "metab_banner_item_show"
    }

    class MetabBannerItemClickEvent(
        @SerializedName("url") var url: String
    ) : AsyncEvent() {
        override fun eventName(): String = "metab_banner_item_click"
    }

    class ProfileCreatorLinkCardShowEvent : AsyncEvent() {
        override fun eventName(): String = "profile_creator_link_card_show"
    }

    class AddNameShowEvent : AsyncEvent() {
        override fun eventName(): String = "add_name_show"
    }

    /**
     * The property option is sent under the plural key options.
     */
    class AddNameClickEvent(
        @SerializedName("options") val option: String
    ) : AsyncEvent() {

        override fun eventName(): String = "add_name_click"

        /**
         * Declares no members. It gives the class an AddNameClickEvent.Companion object that
         * extension functions can be declared on.
         */
        companion object
    }

    /**
     * result is an Int here, whereas RdHomepageBackgroundLoadEvent reports its result as a
     * Boolean.
     */
    class RdHomepageProfileRequestEvent(
        @SerializedName("duration") val duration: Long,
        @SerializedName("result") val result: Int
    ) : AsyncEvent() {

        override fun eventName(): String = "rd_homepage_profile_request"
    }

    /**
     * fileSize and imageUrl are camelCase keys, unlike the snake_case keys used elsewhere.
     * Changing the annotation values would change the keys that are sent.
     */
    class RdHomepageBackgroundLoadEvent(
        @SerializedName("duration") val duration: Long,
        @SerializedName("result") val result: Boolean,
        @SerializedName("fileSize") val fileSize: Long,
        @SerializedName("imageUrl") val imageUrl: String?
    ) : AsyncEvent() {

        override fun eventName(): String = "rd_homepage_background_load"
    }

    class RdHomepageRefreshResultEvent(
        @SerializedName("count") val count: Int
    ) : AsyncEvent() {

        override fun eventName(): String = "rd_homepage_refresh_result"
    }

    class CheckTopicsPageShowEvent(
        @SerializedName("position") val position: String
    ) : AsyncEvent() {

        override fun eventName(): String = "check_topics_page_show"
    }

    /**
     * All seven fields are nullable. MyTopicClickEvent carries the same seven keys with the same
     * types, so a show and a click can be compared field by field.
     */
    class MyTopicShowEvent(
        @SerializedName("topic_privilege") val topicPrivilege: String?,
        @SerializedName("position") val position: String?,
        @SerializedName("topic_id") val topicId: Long?,
        @SerializedName("views_cnt") val viewsCnt: Int?,
        @SerializedName("discussion_cnt") val discussionCnt: Int?,
        @SerializedName("is_ranking") val isRanking: String?,
        @SerializedName("manage_type") val manageType: String?
    ) : AsyncEvent() {

        override fun eventName(): String = "my_topic_show"
    }

    class MyTopicClickEvent(
        @SerializedName("topic_privilege") val topicPrivilege: String?,
        @SerializedName("position") val position: String?,
        @SerializedName("topic_id") val topicId: Long?,
        @SerializedName("views_cnt") val viewsCnt: Int?,
        @SerializedName("discussion_cnt") val discussionCnt: Int?,
        @SerializedName("is_ranking") val isRanking: String?,
        @SerializedName("manage_type") val manageType: String?
    ) : AsyncEvent() {

        override fun eventName(): String = "my_topic_click"
    }

    /**
     * All four fields are required. The click event below has the identical key set.
     */
    class ProfileTopicEntranceShowEvent(
        @SerializedName("is_manage") val isManage: Int,
        @SerializedName("status") val status: String,
        @SerializedName("title") val title: String,
        @SerializedName("describe") val describe: String
    ) : AsyncEvent() {
        override fun eventName(): String = "profile_topic_entrance_show"
    }

    class ProfileTopicEntranceClickEvent(
        @SerializedName("is_manage") val isManage: Int,
        @SerializedName("status") val status: String,
        @SerializedName("title") val title: String,
        @SerializedName("describe") val describe: String
    ) : AsyncEvent() {

        override fun eventName(): String = "profile_topic_entrance_click"
    }

    class CheckTopicsPageManageShowEvent(
        @SerializedName("see_more") val seeMore: String
    ) : AsyncEvent() {

        override fun eventName(): String = "check_topics_page_manage_show"
    }

    class EnterManageMyTopicsEvent : AsyncEvent() {

        override fun eventName(): String = "enter_manage_my_topics"
    }

    class ManageMyTopicsFaqClickEvent : AsyncEvent() {

        override fun eventName(): String = "manage_my_topics_faq_click"
    }

    /**
     * All three values are required Strings. enter_from is passed explicitly here.
     */
    class ModifyAvatarBackgroundResultEvent(
        @SerializedName("type") val type: String,
        @SerializedName("result") val result: String,
        @SerializedName("enter_from") val enterFrom: String
    ) : AsyncEvent() {

        override fun eventName(): String = "modify_avatar_background_result"
    }

    /**
     * mesId is sent as msg_id and amount as follower_fans_amount. Only those two fields may be
     * null.
     */
    class HomepageFollowListPageShowEvent(
        @SerializedName("is_self_homepage") val isSelfHomePage: Int,
        @SerializedName("page_type") val pageType: String,
        @SerializedName("msg_id") val mesId: String?,
        @SerializedName("follower_fans_amount") val amount: Int?,
        @SerializedName("enter_from") val enterFrom: String
    ) : AsyncEvent() {

        override fun eventName(): String = "homepage_follow_list_page_show"
    }

    class EnterCategoryEvent(
        @SerializedName("is_self_homepage") val isSelfHomePage: Int,
        @SerializedName("category_name") val categoryName: String,
        @SerializedName("is_manage") val isManage: Int
    ) : AsyncEvent() {
        override fun eventName() = "enter_category"
    }

    class UgCheckinCoinClickEvent(
        @SerializedName("position") val position: String
    ) : AsyncEvent() {
        override fun eventName() = "ug_checkin_coin_click"
    }

    class FavLikeIconClickEvent(
    ) : AsyncEvent() {
        override fun eventName() = "fav_like_icon_click"
    }

    class FavLikePageShowEvent(
        @SerializedName("is_default_page") val isDefaultPage: Int,
        @SerializedName("page_type") val page_type: String,
    ) : AsyncEvent() {
        override fun eventName() = "fav_like_page_show"
    }

    /**
     * with_redpoint is an Int here, but PersonToolShowEvent sends the same key as a String.
     */
    class CreatorCenterIconClickEvent(
        @SerializedName("position") val position: String,
        @SerializedName("with_redpoint") val withRedPoint: Int,
    ) : AsyncEvent() {
        override fun eventName() = "creator_center_icon_click"
    }

    /**
     * The property is named position but is sent under view_tab.
     */
    class PersonToolShowEvent(
        @SerializedName("view_tab") val position: String,
        @SerializedName("with_redpoint") val withRedPoint: String,
    ) : AsyncEvent() {
        override fun eventName() = "person_tool_show"
    }

    /**
     * The user is sent under user_id as a String, not under the to_user_id Long key that the
     * homepage events use.
     */
    class FollowNotificationPeopleListUserShowEvent(
        @SerializedName("msg_id") val mesId: String,
        @SerializedName("user_id") val userId: String,
        @SerializedName("user_type") val userType: String,
        @SerializedName("user_fans") val userFans: Long,
        @SerializedName("enter_from") val enterFrom: String
    ) : AsyncEvent() {

        override fun eventName(): String = "follow_notification_people_list_user_show"
    }

    /**
     * All three fields are nullable. media_id is a Long here but a String in the just-watched
     * group events.
     */
    class HomepageConsumeFollowShowEvent(
        @SerializedName("enter_from") val enterFrom: String?,
        @SerializedName("media_id") val mediaId: Long?,
        @SerializedName("consume_amount") val amount: Int?
    ) : AsyncEvent() {

        override fun eventName(): String = "homepage_consume_follow_show"
    }

    /**
     * position defaults to "self_homepage_topic_list", so callers can leave it out.
     * RecentlySeenTopicShowEvent uses the same default.
     */
    class FollowedTopicShowEvent(
        @SerializedName("topic_id") val topicId: Long,
        @SerializedName("inner_forum_type") val innerForumType: Int,
        @SerializedName("forum_label") val forumLabel: String,
        @SerializedName("position") val position: String = "self_homepage_topic_list"
    ) : AsyncEvent() {
        override fun eventName() = "followed_topic_show"
    }

    class RecentlySeenTopicShowEvent(
        @SerializedName("topic_id") val topicId: Long,
        @SerializedName("inner_forum_type") val innerForumType: Int,
        @SerializedName("forum_label") val forumLabel: String,
        @SerializedName("position") val position: String = "self_homepage_topic_list"
    ) : AsyncEvent() {
        override fun eventName() = "recently_seen_topic_show"
    }

    /**
     * The three flags are Strings here, not Ints. The just-watched and back-to-top bubble events
     * all share these five keys and their types.
     */
    class JustWatchedBubbleShowEvent(
        @SerializedName("enter_from") val enterFrom: String?,
        @SerializedName("category_name") val categoryName: String?,
        @SerializedName("is_self_homepage") val isSelfHomePage: String?,
        @SerializedName("is_followed") val isFollowed: String?,
        @SerializedName("is_following") val isFollowing: String?
    ) : AsyncEvent() {
        override fun eventName(): String = "just_watched_bubble_show"
    }

    /**
     * Both parameters have defaults, so RdJustWatchedHasFindEvent() builds with has_find false and
     * click_time 0.
     */
    class RdJustWatchedHasFindEvent(
        @SerializedName("has_find") val hasFind: Boolean? = false,
        @SerializedName("click_time") val clickTime: Int? = 0
    ) : AsyncEvent() {
        override fun eventName(): String = "rd_just_watched_has_find"
    }

    class RdVideoTabScrollTopClickEvent(
    ) : AsyncEvent() {
        override fun eventName(): String = "rd_video_tab_scroll_top_click"
    }

    class JustWatchedBubbleClickEvent(
        @SerializedName("enter_from") val enterFrom: String?,
        @SerializedName("category_name") val categoryName: String?,
        @SerializedName("is_self_homepage") val isSelfHomePage: String?,
        @SerializedName("is_followed") val isFollowed: String?,
        @SerializedName("is_following") val isFollowing: String?
    ) : AsyncEvent() {
        override fun eventName(): String = "just_watched_bubble_click"
    }

    class BackToTopBubbleShowEvent(
        @SerializedName("enter_from") val enterFrom: String?,
        @SerializedName("category_name") val categoryName: String?,
        @SerializedName("is_self_homepage") val isSelfHomePage: String?,
        @SerializedName("is_followed") val isFollowed: String?,
        @SerializedName("is_following") val isFollowing: String?
    ) : AsyncEvent() {
        override fun eventName(): String = "back_to_top_bubble_show"
    }

    class BackToTopBubbleClickEvent(
        @SerializedName("enter_from") val enterFrom: String?,
        @SerializedName("category_name") val categoryName: String?,
        @SerializedName("is_self_homepage") val isSelfHomePage: String?,
        @SerializedName("is_followed") val isFollowed: String?,
        @SerializedName("is_following") val isFollowing: String?
    ) : AsyncEvent() {
        override fun eventName(): String = "back_to_top_bubble_click"
    }

    /**
     * Adds media_id as a String? to the five keys shared by the bubble events. The group click
     * event below matches it field for field.
     */
    class JustWatchedGroupImpressionEvent(
        @SerializedName("enter_from") val enterFrom: String?,
        @SerializedName("media_id") val mediaId: String?,
        @SerializedName("category_name") val categoryName: String?,
        @SerializedName("is_self_homepage") val isSelfHomePage: String?,
        @SerializedName("is_followed") val isFollowed: String?,
        @SerializedName("is_following") val isFollowing: String?
    ) : AsyncEvent() {
        override fun eventName(): String = "just_watched_group_impression"
    }

    class JustWatchedGroupClickEvent(
        @SerializedName("enter_from") val enterFrom: String?,
        @SerializedName("media_id") val mediaId: String?,
        @SerializedName("category_name") val categoryName: String?,
        @SerializedName("is_self_homepage") val isSelfHomePage: String?,
        @SerializedName("is_followed") val isFollowed: String?,
        @SerializedName("is_following") val isFollowing: String?
    ) : AsyncEvent() {
        override fun eventName(): String = "just_watched_group_click"
    }


    class CreatorCenterTipsEvent(
    ) : AsyncEvent() {
        override fun eventName() = "creator_center_tips"
    }

    /**
     * Both fields are required Strings. view_tab is the same key that PersonToolShowEvent fills
     * from its position property.
     */
    class CreatorCenterBadgeShowEvent(
        @SerializedName("view_tab") val viewTab: String,
        @SerializedName("entrance") val entrance: String
    ) : AsyncEvent() {
        override fun eventName() = "creator_center_badge_show"
    }

    /**
     * Declares no members. It gives the outer class a ProfileEventLog.Companion object that
     * extension functions can target.
     */
    companion object
}

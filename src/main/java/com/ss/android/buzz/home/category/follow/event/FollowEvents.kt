/*
 * Declares the analytics events for the follow and friend-recommendation screens as nested
 * AsyncEvent subclasses. Each event names itself through getEventName and carries its parameters
 * in fields whose @SerializedName keys are the reported names. Events built from an
 * EventParamHelper are pre-filled in their init blocks: RecommendCardEvent subclasses through
 * RecommendEventHelper.fillRecommendParams, and the follow events through
 * FollowEventHelper.fillFollowParams, which also write the event name back into the helper.
 * Subclasses of RecommendCardEvent inherit its shared recommendation fields, and callers set those
 * fields and the subclass fields after construction.
 */
package com.ss.android.buzz.home.category.follow.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * FollowEvents holds no state of its own and serves only as a namespace for the event classes.
 */
class FollowEvents {
    /**
     * userType is a nullable var, so a caller can build the event with no arguments and fill the
     * field in later.
     */
    class RecommendWindowMultiFollowClick(
        @SerializedName("user_type")
        var userType: String? = null
    ) : AsyncEvent() {
        override fun getEventName() = "recommend_window_multi_follow_click"
    }

    /**
     * Declares no fields, so the event name alone identifies the click.
     */
    class RecommendWindowViewPostsClick() : AsyncEvent() {
        override fun getEventName() = "recommend_window_view_posts_click"
    }

    /**
     * 推荐列表删除
     */
    class RecommendUserDelete(
        @SerializedName("to_user_id")
        val userId: String
    ) : AsyncEvent() {
        override fun getEventName() = "recommend_user_delete"
    }

    class FollowViewPostsShow() : AsyncEvent() {
        override fun getEventName() = "follow_view_posts_show"
    }

    class FollowViewPostsClick() : AsyncEvent() {
        override fun getEventName() = "follow_view_posts_click"
    }

    /**
     * page_state 展示事件
     */
    class FollowComponentPageStateShow(
        @SerializedName("page_state")
        var pageState: Int? = null
    ) : AsyncEvent() {
        override fun getEventName() = "follow_component_page_state_show"
    }

    /**
     * is_auto_show is an Int rather than a Boolean, so the reported value is whatever number the
     * caller passes, null included.
     */
    class ContactsAuthShow(
        @SerializedName("is_auto_show")
        val isAutoShow: Int?
    ) : AsyncEvent() {
        override fun getEventName() = "contacts_auth_show"
    }

    /** The contacts and Facebook permissions as they stood when the contacts permission was asked for. */
    class ContactsAuthEvent(eventParamHelper: EventParamHelper) : RecommendCardEvent(eventParamHelper) {
        /**
         * The four counters are separate Ints that default to 0, so the caller sets each
         * permission flag on its own after the recommendation parameters have been filled by the
         * superclass init.
         */
        @SerializedName("position")
        var position: String? = null

        @SerializedName("contacts_unauthorized")
        var contactsUnauthorized: Int = 0

        @SerializedName("relation_unauthorized")
        var relationUnauthorized: Int = 0

        @SerializedName("contacts_authorized")
        var contactsAuthorized: Int = 0

        @SerializedName("relation_authorized")
        var relationAuthorized: Int = 0

        override fun getEventName() = "contacts_auth"
    }

    /**
     * Both flags are nullable Ints with no defaults, so the caller must pass them explicitly, even
     * if only as null.
     */
    class ContactsAuthGrant(
        @SerializedName("is_permitted")
        val isPermitted: Int?,
        @SerializedName("is_auto_show")
        val isAutoShow: Int?
    ) : AsyncEvent() {
        override fun getEventName() = "contacts_auth_grant"
    }

    /**
     * 通讯录好友列表页面
     */
    class ContactsListPageShow(
        @SerializedName("enter_from")
        var contactEnterFrom: String? = null
    ) : AsyncEvent() {
        override fun getEventName() = "contacts_list_page_show"
    }

    /**
     * 全关注事件
     */
    class RtAllFollow(
        @SerializedName("position")
        var position: String? = null
    ) : AsyncEvent() {
        override fun getEventName() = "rt_all_follow"
    }

    /**
     * Unlike most events here, both fields are non-null and default to empty strings, so the keys
     * are always present.
     */
    class InviteFriendButtonClick(
        @SerializedName("enter_from")
        val enterFrom: String = "",
        @SerializedName("scene")
        val scene: String = ""
    ) : AsyncEvent() {
        override fun getEventName(): String = "invite_friend_button_click"
    }

    class InvitePopShow(
        @SerializedName("enter_from")
        val enterFrom: String = "",
        @SerializedName("position")
        val position: String = ""
    ) : AsyncEvent() {
        override fun getEventName(): String = "invite_pop_show"
    }

    /**
     * 关注&取消关注行为
     */
    abstract class FollowChangeEvent() : AsyncEvent()

    /**
     * 关注了某人
     */
    class RtFollow(helper: EventParamHelper, isRecommend: Boolean) : FollowChangeEvent() {
        /**
         * Copies the follow parameters from the helper into this event, then writes "rt_follow"
         * into the helper as its event name, so the passed helper is changed as a side effect.
         */
        init {
            FollowEventHelper.fillFollowParams(this, helper, isRecommend)
            helper.setEventName(getEventName())
        }

        override fun getEventName() = "rt_follow"
    }

    /**
     * 取消关注
     */
    class RtUnfollow(helper: EventParamHelper, isRecommend: Boolean) : FollowChangeEvent() {
        /**
         * Same steps as RtFollow, except that the helper is left holding "rt_unfollow".
         */
        init {
            FollowEventHelper.fillFollowParams(this, helper, isRecommend)
            helper.setEventName(getEventName())
        }

        override fun getEventName() = "rt_unfollow"
    }

    /**
     * 关注成功/失败
     */
    class RtFollowResult(helper: EventParamHelper, isRecommend: Boolean) : AsyncEvent() {
        /**
         * Same steps again, leaving the helper with "rt_follow_result"; isRecommend is passed
         * through to fillFollowParams unchanged.
         */
        init {
            FollowEventHelper.fillFollowParams(this, helper, isRecommend)
            helper.setEventName(getEventName())
        }

        override fun getEventName() = "rt_follow_result"
    }

    /**
     * 允许请求
     */
    class FollowRequestsAllowClick(
        @SerializedName("to_user_id")
        val toUid: Long
    ) : AsyncEvent() {
        override fun getEventName(): String = "follow_requests_allow_click"

    }

    /**
     * 关注列表显示
     */
    class FollowListPageShow(helper: EventParamHelper) : RecommendCardEvent(helper) {
        @SerializedName("is_contacts_permitted")
        var isContactsPermitted: Int = 0

        @SerializedName("is_facebook_permitted")
        var isFacebookPermitted: Int = 0

        @SerializedName("contacts_friends")
        var contactsFriends: Int = 0

        @SerializedName("facebook_friends")
        var facebookFriends: Int = 0

        @SerializedName("is_contacts_show")
        var isContactsShow: Int = 0

        @SerializedName("is_facebook_show")
        var isFacebookShow: Int = 0

        /**
         * Kotlin runs property initializers and init blocks in textual order, so
         * fillListPageParams runs after the six fields above are set to 0, and any values it
         * writes into them remain.
         */
        init {
            FollowEventHelper.fillListPageParams(this, helper)
        }

        /**
         * Setter-style functions that do the same as assigning the vars; they return Unit, so
         * calls cannot be chained.
         */
        fun contactsFriends(count: Int) { contactsFriends = count }
        fun facebookFriends(count: Int) { facebookFriends = count }

        override fun getEventName() = "follow_list_page_show"
    }

    /**
     * 关注列表按照关注分类展示
     */
    class FollowListByCategoryShow(
        @SerializedName("user_category_id")
        val userCategoryId: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "follow_list_by_category_show"
    }

    /**
     * 关注列表页面Banner组件加载展示
     */
    class FollowListBannerShow(
        @SerializedName("user_category_id")
        val userCategoryId: String,
        @SerializedName("url")
        val url: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "follow_list_banner_show"
    }

    /**
     * 关注列表页面Banner组件点击
     */
    class FollowListBannerClick(
        @SerializedName("user_category_id")
        val userCategoryId: String,
        @SerializedName("url")
        val url: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "follow_list_banner_click"
    }

    /**
     * Identifies the removed follower by a required String id under to_user_id.
     */
    class RtRemoveFollower(
        @SerializedName("to_user_id")
        var toUserId: String
    ) :AsyncEvent() {
        override fun getEventName(): String ="rt_remove_follower"
    }

    /**
     * Both a base class and a concrete event of its own named recmd_card_event; subclasses replace
     * only the name. Its init fills the shared parameters from the helper when any subclass is
     * constructed.
     */
    open class RecommendCardEvent(helper: EventParamHelper) : AsyncEvent() {
        init {
            RecommendEventHelper.fillRecommendParams(this, helper)
        }

        /**
         * Every field except recommendFriends is nullable and defaults to null; recommendFriends
         * defaults to 0.
         */
        @SerializedName("client_rank")
        var clientRank: Int? = null

        @SerializedName("recommend_friends")
        var recommendFriends: Int = 0

        @SerializedName("tab_name")
        var tabName: String? = null

        @SerializedName("follow_icon_type")
        var followIconType: String? = null

        @SerializedName("server_impr_person_amount")
        var serverPersonAmount: Int? = null

        @SerializedName("server_recommend_friends")
        var serverRecommendFriends: Int? = null

        @SerializedName("server_fb_friends")
        var serverFbFriends: Int? = null

        @SerializedName("server_contacts_friends")
        var serverContactsFriends: Int? = null

        @SerializedName("is_zero_post")
        var isZeroPost: String? = null

        @SerializedName("is_self_homepage")
        var isSelfHomepage: String? = null

        @SerializedName("total_friends")
        var totalFriends: Int? = null

        /**
         * recommendFriends takes a non-null Int, while the server and total counterparts accept
         * null, matching the nullability of their fields.
         */
        fun recommendFriends(count: Int) { recommendFriends = count }
        fun serverRecommendFriends(count: Int?) { serverRecommendFriends = count }
        fun serverFbFriends(count: Int?) { serverFbFriends = count }
        fun serverContactsFriends(count: Int?) { serverContactsFriends = count }
        fun totalFriends(count: Int?) { totalFriends = count }
        override fun getEventName() = "recmd_card_event"
    }

    /**
     * Extends RecommendCardEvent with per-user impression fields: imprId and mediaId are Longs and
     * rank is an Int, all null until set.
     */
    class RecommendPeopleListUserShow(eventParamHelper: EventParamHelper) :
        RecommendCardEvent(eventParamHelper) {

        @SerializedName("impr_id")
        var imprId: Long? = null

        @SerializedName("media_id")
        var mediaId: Long? = null

        @SerializedName("rank")
        var rank: Int? = null

        @SerializedName("recommend_type")
        var recommendType: String? = null

        @SerializedName("show_stage")
        var showStage: String? = null

        @SerializedName("is_contacts_permitted")
        var isContactsPermitted: Int? = null

        @SerializedName("is_facebook_permitted")
        var isFacebookPermitted: Int? = null

        @SerializedName("follow_type")
        var followType: String? = null

        override fun getEventName(): String = "recommend_people_list_user_show"
    }

    /**
     * FindFriendPopupShow and FindFriendPopupClick share popupFrom, type, showStage and the two
     * permission flags; only the click adds clickButton.
     */
    class FindFriendPopupShow(eventParamHelper: EventParamHelper) :
        RecommendCardEvent(eventParamHelper) {

        @SerializedName("popup_from")
        var popupFrom: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("show_stage")
        var showStage: String? = null

        @SerializedName("is_contacts_permitted")
        var isContactsPermitted: Int? = null

        @SerializedName("is_facebook_permitted")
        var isFacebookPermitted: Int? = null

        override fun getEventName(): String = "find_friend_popup_show"
    }

    class FindFriendPopupClick(eventParamHelper: EventParamHelper) :
        RecommendCardEvent(eventParamHelper) {

        @SerializedName("popup_from")
        var popupFrom: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("show_stage")
        var showStage: String? = null

        @SerializedName("click_button")
        var clickButton: String? = null

        @SerializedName("is_contacts_permitted")
        var isContactsPermitted: Int? = null

        @SerializedName("is_facebook_permitted")
        var isFacebookPermitted: Int? = null

        override fun getEventName(): String = "find_friend_popup_click"
    }

    /**
     * Reports the contacts and Facebook entries twice, once as permission flags and once as show
     * flags, all nullable until set.
     */
    class ViewFriendButtonClick(eventParamHelper: EventParamHelper) :
        RecommendCardEvent(eventParamHelper) {

        @SerializedName("show_stage")
        var showStage: String? = null

        @SerializedName("click_position")
        var clickPosition: String? = null

        @SerializedName("is_contacts_permitted")
        var isContactsPermitted: Int? = null

        @SerializedName("is_facebook_permitted")
        var isFacebookPermitted: Int? = null

        @SerializedName("is_contacts_show")
        var isContactsShow: Int? = null

        @SerializedName("is_facebook_show")
        var isFacebookShow: Int? = null

        override fun getEventName(): String = "view_friend_button_click"
    }

    /**
     * result is a free String, so its allowed values are set only by the callers that fill it.
     */
    class ViewFriendButtonResult(eventParamHelper: EventParamHelper) :
        RecommendCardEvent(eventParamHelper) {

        @SerializedName("popup_from")
        var popupFrom: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("show_stage")
        var showStage: String? = null

        @SerializedName("result")
        var result: String? = null

        override fun getEventName(): String = "view_friend_button_result"
    }

    /**
     * Reports the friend counts as nullable Ints, while FollowListPageShow uses non-null counts
     * that default to 0 under the same keys.
     */
    class AuthGrantPopupShow(eventParamHelper: EventParamHelper) :
        RecommendCardEvent(eventParamHelper) {

        @SerializedName("popup_from")
        var popupFrom: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("show_stage")
        var showStage: String? = null

        @SerializedName("contacts_friends")
        var contactsFriends: Int? = null

        @SerializedName("facebook_friends")
        var facebookFriends: Int? = null

        /**
         * These setters accept null, so passing null clears a field that was set earlier.
         */
        fun type(type: String?) { this.type = type }
        fun popupFrom(from: String?) { popupFrom = from }
        fun contactsFriends(count: Int?) { contactsFriends = count }
        fun facebookFriends(count: Int?) { facebookFriends = count }

        override fun getEventName(): String = "auth_grant_popup_show"
    }

    class AuthGrantPopupClick(eventParamHelper: EventParamHelper) :
        RecommendCardEvent(eventParamHelper) {

        @SerializedName("popup_from")
        var popupFrom: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("show_stage")
        var showStage: String? = null

        @SerializedName("click_button")
        var clickButton: String? = null

        @SerializedName("contacts_friends")
        var contactsFriends: Int? = null

        @SerializedName("facebook_friends")
        var facebookFriends: Int? = null

        /**
         * The follow, unfollow and selection counts appear only on the click event, not on
         * AuthGrantPopupShow, and have no setter functions, so they are set through the vars
         * directly.
         */
        @SerializedName("follow_count")
        var followCount: Int? = null

        @SerializedName("unfollow_count")
        var unfollowCount: Int? = null

        @SerializedName("selected_count")
        var selectedCount: Int? = null

        @SerializedName("selected_facebook_count")
        var selectedFacebookCount: Int? = null

        @SerializedName("selected_contacts_count")
        var selectedContactsCount: Int? = null

        fun type(type: String?) { this.type = type }
        fun popupFrom(from: String?) { popupFrom = from }
        fun clickButton(button: String?) { clickButton = button }
        fun contactsFriends(count: Int?) { contactsFriends = count }
        fun facebookFriends(count: Int?) { facebookFriends = count }

        override fun getEventName(): String = "auth_grant_popup_click"
    }
}

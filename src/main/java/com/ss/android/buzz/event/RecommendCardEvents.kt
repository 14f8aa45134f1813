package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Groups the recommend-card event types and holds no state of its own.
 */
class RecommendCardEvents {

    /**
     * 包括用户卡片(个人页卡片)和话题卡片
     */
    class RelatedCreatorClickEvent : AsyncEvent() {
        override fun getEventName(): String {
            return "related_creator_click"
        }

        /**
         * 内容持有者userId
         */
        @SerializedName("to_user_id")
        var mToUserId: Long? = null

        /**
         * 卡片行为结果：unfollow(关闭卡片)、follow(关注动作)、cancel(取消关注)
         */
        @SerializedName("result")
        var mResult: String = ""

        /**
         * 点击的按钮：close_avatar(点击头像关闭)、close_button(点击x关闭)、follow(点击关注按钮)、
         * other(其他关闭方式，如滑动消失，或者正在关注点击关闭)
         */
        @SerializedName("position")
        var mPosition: String = ""

        /**
         * 卡片所在的频道
         */
        @SerializedName("category_name")
        var mCategoryName: String = ""
    }

    /**
     * Reuses every field and the helper parsing of RecommendCardShowEvent, and only the event name
     * differs. It is open, so it can be subclassed further.
     */
    open class RecommendCardPageShowEvent(helper: EventParamHelper) : RecommendCardShowEvent(helper) {
        override fun getEventName(): String {
            return "recommend_card_page_show"
        }
    }

    /**
     * Has the same field set and helper copy as the show event, but is reported as
     * recommend_card_close.
     */
    class RecommendCardCloseEvent(helper: EventParamHelper) : RecommendCardShowEvent(helper) {
        override fun getEventName(): String {
            return "recommend_card_close"
        }
    }

    /**
     * 1. 在feed中Post/Topic Detail/Video Detail展示关注推荐卡片
     * 2. 个人主页点击用户更多用户
     * 3. 个人主页上方推荐卡片 顶部的那个卡片
     * 4. 推荐的用户 收藏list 进入推荐列表
     * 5. 推荐用户 历史收藏进入推荐列表
     */
    open class RecommendCardShowEvent(helper: EventParamHelper) : AsyncEvent() {

        /**
         * Stays empty until set. The parse step also copies impr_id from the helper, but as a long
         * and not into this string field.
         */
        @SerializedName("impr_id")
        var imprId: String = ""

        /**
         * 卡片展示的位置，取自 card_show_position
         */
        @SerializedName("position")
        var mPosition: String? = null

        /**
         * 用户类型：normal自然流量（默认值）、internal内部人员、staging马甲号、test跟服务器沟通测试用、auto_up自动注册up主、recommend活动推荐、assist助推
         */
        @SerializedName("user_type")
        var mUserType: String? = "normal"

        /**
         * 当用户落地页时的改话题id，如果没有，传0
         */
        @SerializedName("topic_id")
        var mTopicId: String = "0"


        /**
         * 卡片流量来源：new_comment（view more of comment 等拉询）、
         * import_content(Discover tab the bottom module 等拉询)、
         * list_more_recommend（关注列表展示更多数据）、
         * list_auto_follow（关注列表中自动关注的卡片）、
         * list_more_follow（关注列表中更多关注的卡片）、
         * backup_recommend(推荐列表中的backup推荐)、
         *
         */
        @SerializedName("recommend_type")
        var recommendType: String? = null

        /**
         * Besides this field, the parse step also copies tab_name from the helper under the same
         * key.
         */
        @SerializedName("tab_name")
        var tabName: String? = null

        /**
         * 是否缓存数据，请求feed推荐更多用户卡片，会返回一个is_cache字段，
         * 为1则用户为缓存数据，没有命中
         */
        @SerializedName("is_cache")
        var isCache: Int? = null

        /**
         * 0一度、1二度、2三度、3airpush、4backup
         */
        @SerializedName("client_rank")
        var clientRank: Int? = null

        /** 后端返回，在server端是否被统计过，该卡片是否为after飞出来的
         *  1是、0否
         */
        @SerializedName("is_repay")
        var isRepay: Int? = null

        /**
         * 是否在自己的Profile页面展示
         */
        @SerializedName("is_self_homepage")
        var isSelfHomepage: String? = null

        /**是否为0 post*/
        @SerializedName("is_zero_post")
        var isZeroPost: String? = null

        @SerializedName("update_status")
        var mUpdateStatus: String? = null

        /**
         * url含topic或者图片为空，为0，都有图为1
         */
        @SerializedName("with_pic")
        var withPic: Int? = null

        /**
         * 推荐的第一个人的FB与其他人对比标签，空字符串代表没有相关朋友就不打这个字段
         *
         * Prefer the user to follow who the target followed by his/her most FB friends
         * Prefer the user to follow who the target is not followed by his/her most FB friends
         * Ranked above his/her most FB friends follow the user
         * Prefer the user to follow who the target is not followed by his/her followers
         */
        @SerializedName("follow_icon_type")
        var followIconType: String? = null

        /**
         * 卡片类型，可选 binary（二选一卡片）“”（非二选一）
         */
        @SerializedName("card_type")
        var mCardType: String? = null

        @SerializedName("user_card_type")
        var mUserCardType: String? = null

        @SerializedName("user_id")
        var mUserId: Long? = null

        /**
         * 话题类型
         */
        @SerializedName("topic_type")
        var mTopicType: String? = null

        /**
         * The parse step also copies this key from the helper as an int.
         */
        @SerializedName("server_impr_person_amount")
        var serverPersonAmount: Int? = null

        /**
         * 服务器端返回的关联人中有多少User是contacts friends（联系人和好友）
         */
        @SerializedName("server_contacts_friends")
        var serverContactsFriends: Int? = null

        /**
         * 服务器端返回的关联人中有多少User是FB好友
         */
        @SerializedName("server_fb_friends")
        var serverFbFriends: Int? = null

        @SerializedName("server_recommend_friends")
        var serverRecommendFriends: Int? = null

        fun setCardType(cardType: String?) { mCardType = cardType }

        fun setUserId(userId: Long?) { mUserId = userId }

        fun setTopicId(topicId: String) { mTopicId = topicId }
        /**
         * Property initializers above run first, so parsing happens after every field holds its
         * default. Subclasses inherit this block, so the page-show and close events copy the same
         * helper params.
         */
        init {
            parseRecommendCardShowParam(helper)
        }

        /**
         * Subclasses override this name, and the init block above never calls it.
         */
        override fun getEventName(): String {
            return "recommend_card_show"
        }
    }
}

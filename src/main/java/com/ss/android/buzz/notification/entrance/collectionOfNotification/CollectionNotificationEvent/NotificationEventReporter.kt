/*
 * Builds and sends analytics events for the notification tab. Each nested class is an AsyncEvent:
 * its SerializedName fields give the payload keys, and getEventName gives the event name. The
 * report functions fill one of these events from a NotificationBean, or from a raw type and logPb.
 * They turn numeric ids into string labels through the private map helpers, then pass the event to
 * sendEvent. Every report function except reportEnterTab builds and sends its event in a coroutine
 * on ThreadPools.backgroundDispatcher(), so the caller returns before the event goes out.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.util.NotificationAggregationType
import com.ss.android.utils.JsonUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own. The only state any call here changes is the hasSendShowEvent flag on
 * the bean passed to reportItemShow.
 */
object NotificationEventReporter {

    /**
     * Built and sent by reportEnterTab. tabClass is the tab name for the list id, and source is
     * whatever string the caller passes.
     */
    class EnterNotifyTabPageEvent : AsyncEvent() {
        @SerializedName("tab_class")
        var tabClass: String = ""
        @SerializedName("enter_tab")
        var enterTab: String = "click"
            /**
             * With a private setter and no assignment in this class, enter_tab is "click" for
             * every instance.
             */
            private set
        @SerializedName("source")
        var source: String = ""

        override fun getEventName(): String {
            return "enter_notify_tab_page"
        }

        /**
         * String values kept alongside the event. reportEnterTab takes any sourceString and does
         * not check it against these.
         */
        companion object {
            val PUSH: String = "push"
            val DEFAULT: String = "default"
            val HEAD_ICON: String = "head_icon"
            val AGGR_BUTTON: String = "aggr_button"
        }
    }

    /**
     * The constructor fills aggrClass from JsonUtils2.parse(logPb). reportAggrItemShow then
     * assigns mapAggrClass(iconType) to the same field, so the sent value is the mapped one.
     */
    class NotifyAggrItemShowEvent(logPb: String?) : AsyncEvent() {
        @SerializedName("msg_id")
        var msgId: String? = ""
        @SerializedName("tab_class")
        var tabClass: String = ""
        @SerializedName("aggr_class")
        var aggrClass: String = ""
        @SerializedName("notify_class")
        var notifyClass: String = ""

        init {
            initAggrClass(logPb)
        }

        private fun initAggrClass(logPb: String?) {
            aggrClass = JsonUtils2.parse(logPb)
        }

        override fun getEventName(): String {
            return "notify_aggr_item_show"
        }
    }

    /**
     * As with the show event, the parsed aggrClass is replaced by reportAggrItemClick, which maps
     * the bean's own iconType.
     */
    class NotifyAggrItemClickEvent(logPb: String?) : AsyncEvent() {
        @SerializedName("msg_id")
        var msgId: String? = ""
        @SerializedName("tab_class")
        var tabClass: String = ""
        @SerializedName("aggr_class")
        var aggrClass: String = ""
        @SerializedName("notify_class")
        var notifyClass: String = ""

        init {
            initAggrClass(logPb)
        }

        private fun initAggrClass(logPb: String?) {
            aggrClass = JsonUtils2.parse(logPb)
        }

        override fun getEventName(): String {
            return "notify_aggr_item_click"
        }
    }

    /**
     * Filled by reportItemShow from a full bean, and by reportItemShowByLogPb from only a type and
     * logPb. On the second path every field except notifyClass and isNewTab keeps the default
     * shown here.
     */
    class NotifyItemShowEvent(logPb: String?) : AsyncEvent() {
        @SerializedName("msg_id")
        var msgId: String? = ""
        @SerializedName("tab_class")
        var tabClass: String = ""
        @SerializedName("notify_class")
        var notifyClass: String = ""
        @SerializedName("official_display_style")
        var officialDisplayStyle: String = ""
            set
        /**
         * Set to 1 when the event comes from a NotificationBean and to 0 on the ByLogPb paths.
         */
        @SerializedName("is_new_tab")
        var isNewTab: Int = 0
        @SerializedName("relationship")
        var relationship: String = ""
        /**
         * Stays null when mapFollowAction gets a type other than 110 or 318.
         */
        @SerializedName("follow_icon")
        var followIcon: String? = null
        @SerializedName("activity_name")
        var activityName: String? = null

        init {
            initNotifyClass(logPb)
        }

        private fun initNotifyClass(logPb: String?) {
            notifyClass = JsonUtils2.parse(logPb)
        }

        override fun getEventName(): String {
            return "notify_item_show"
        }
    }

    /**
     * Same fields and the same two filling paths as NotifyItemShowEvent, but for taps on an item.
     */
    class NotifyItemClickEvent(logPb: String?) : AsyncEvent() {
        @SerializedName("msg_id")
        var msgId: String? = ""
        @SerializedName("tab_class")
        var tabClass: String = ""
        @SerializedName("notify_class")
        var notifyClass: String = ""
        @SerializedName("official_display_style")
        var officialDisplayStyle: String = ""
        @SerializedName("is_new_tab")
        var isNewTab: Int = 0
        @SerializedName("relationship")
        var relationship: String = ""
        @SerializedName("follow_icon")
        var followIcon: String? = null
        @SerializedName("activity_name")
        var activityName: String? = null

        init {
            initNotifyClass(logPb)
        }

        private fun initNotifyClass(logPb: String?) {
            notifyClass = JsonUtils2.parse(logPb)
        }

        override fun getEventName(): String {
            return "notify_item_click"
        }
    }

    /**
     * Carries only msgId, tabClass and notifyClass. reportMultiUserClick fills it without the
     * relationship or follow fields.
     */
    class NotifyItemMultiUserClickEvent(logPb: String?) : AsyncEvent() {
        @SerializedName("msg_id")
        var msgId: String? = ""
        @SerializedName("tab_class")
        var tabClass: String = ""
        @SerializedName("notify_class")
        var notifyClass: String = ""

        init {
            initNotifyClass(logPb)
        }

        private fun initNotifyClass(logPb: String?) {
            notifyClass = JsonUtils2.parse(logPb)
        }

        override fun getEventName(): String {
            return "notify_item_multi_user_click"
        }
    }

    /**
     * Filled by reportItemDelete. officialDisplayStyle uses the same mapping as the show and click
     * events.
     */
    class NotifyItemDeleteEvent(logPb: String?) : AsyncEvent() {
        @SerializedName("msg_id")
        var msgId: String? = ""
        @SerializedName("tab_class")
        var tabClass: String = ""
        @SerializedName("notify_class")
        var notifyClass: String = ""
        @SerializedName("official_display_style")
        var officialDisplayStyle: String = ""
            set

        init {
            initNotifyClass(logPb)
        }

        private fun initNotifyClass(logPb: String?) {
            notifyClass = JsonUtils2.parse(logPb)
        }

        override fun getEventName(): String {
            return "notify_item_delete"
        }
    }

    /**
     * All fields are fixed constructor values. No report function in this object builds this
     * event.
     */
    class ImEntranceShowEvent(
        @SerializedName("position")
        val position: String,
        @SerializedName("show")
        val show: Int,
        @SerializedName("is_allow_im")
        val isAllowIm: Int
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "im_entrance_show"
        }
    }

    /**
     * deleteResult is "delete" or "cancel", picked by the flag passed to reportDeleteResult.
     */
    class NotifyItemDeleteResultEvent(logPb: String?) : AsyncEvent() {
        @SerializedName("msg_id")
        var msgId: String? = ""
        @SerializedName("tab_class")
        var tabClass: String = ""
        @SerializedName("notify_class")
        var notifyClass: String = ""
        @SerializedName("official_display_style")
        var officialDisplayStyle: String = ""
        @SerializedName("delete_result")
        var deleteResult: String = ""

        init {
            initNotifyClass(logPb)
        }

        private fun initNotifyClass(logPb: String?) {
            notifyClass = JsonUtils2.parse(logPb)
        }

        override fun getEventName(): String {
            return "notify_item_delete_result"
        }
    }

    /**
     * The only report function that builds and sends on the caller's thread rather than in a
     * background coroutine.
     */
    fun reportEnterTab(listId: Int?, sourceString: String) {
        val event = EnterNotifyTabPageEvent()
        event.tabClass = mapListTabName(listId)
        event.source = sourceString
        sendEvent(event)
    }

    /**
     * iconType comes in as a separate argument here, whereas reportAggrItemClick reads it from the
     * bean.
     */
    fun reportAggrItemShow(notificationBean: NotificationBean, iconType: Int?) {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val event = NotifyAggrItemShowEvent(logPb = notificationBean.logPb)
            event.msgId = notificationBean.msgId.toString()
            event.tabClass = mapListTabName(notificationBean.listId)
            event.aggrClass = mapAggrClass(iconType)
            event.notifyClass = mapMsgType(notificationBean.type)
            sendEvent(event)
        }
    }

    fun reportAggrItemClick(notificationBean: NotificationBean) {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val event = NotifyAggrItemClickEvent(logPb = notificationBean.logPb)
            event.msgId = notificationBean.msgId.toString()
            event.tabClass = mapListTabName(notificationBean.listId)
            event.aggrClass = mapAggrClass(notificationBean.iconType)
            event.notifyClass = mapMsgType(notificationBean.type)
            sendEvent(event)
        }
    }

    fun reportItemShow(notificationBean: NotificationBean) {
        // The show event is reported only once per item
        if (notificationBean.hasSendShowEvent == true) return
        // The flag is set before the coroutine is launched, so a second call made before the
        // coroutine runs already returns early. A null flag counts as not yet sent.
        notificationBean.hasSendShowEvent = true
        // Mapping and logPb parsing run on the background dispatcher, so they add no work to the
        // caller's thread.
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val event = NotifyItemShowEvent(logPb = notificationBean.logPb)
            event.msgId = notificationBean.msgId.toString()
            event.tabClass = mapListTabName(notificationBean.listId)
            event.notifyClass = mapMsgType(notificationBean.type)
            event.officialDisplayStyle = mapNotifyClass(notificationBean.type)
            event.isNewTab = 1
            // Example: isFollowed=true with isFollowing=false gives "follower". A null in either
            // flag gives the empty string.
            event.relationship = mapRelationship(
                isFollowed = notificationBean.isFollowed,
                isFollowing = notificationBean.isFollowing
            )
            // Example: type 110 on the ListType.All list gives "follow_back".
            event.followIcon = mapFollowAction(
                type = notificationBean.type,
                listId = notificationBean.listId,
                isFollowing = notificationBean.isFollowing
            )
            // activity_name is read from logPb parsed as a JSON object. If logPb is null, or
            // toJsonObject yields null, activityName stays null.
            event.activityName =
                notificationBean.logPb?.let { StringUtils2.toJsonObject(it) }?.optString("activity_name")
            sendEvent(event)
        }
    }

    /**
     * No once-only guard here, unlike reportItemShow: each call sends a click event.
     */
    fun reportItemClick(notificationBean: NotificationBean) {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val event = NotifyItemClickEvent(logPb = notificationBean.logPb)
            event.msgId = notificationBean.msgId.toString()
            event.tabClass = mapListTabName(notificationBean.listId)
            event.notifyClass = mapMsgType(notificationBean.type)
            event.isNewTab = 1
            event.officialDisplayStyle = mapNotifyClass(notificationBean.type)
            event.relationship = mapRelationship(
                isFollowed = notificationBean.isFollowed,
                isFollowing = notificationBean.isFollowing
            )
            event.followIcon = mapFollowAction(
                type = notificationBean.type,
                listId = notificationBean.listId,
                isFollowing = notificationBean.isFollowing
            )
            event.activityName =
                notificationBean.logPb?.let { StringUtils2.toJsonObject(it) }?.optString("activity_name")
            sendEvent(event)
        }
    }

    /**
     * Fills only the ids and the mapped type.
     */
    fun reportMultiUserClick(notificationBean: NotificationBean) {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val event = NotifyItemMultiUserClickEvent(logPb = notificationBean.logPb)
            event.msgId = notificationBean.msgId.toString()
            event.tabClass = mapListTabName(notificationBean.listId)
            event.notifyClass = mapMsgType(notificationBean.type)
            sendEvent(event)
        }
    }

    /**
     * Reports the delete action itself. reportDeleteResult later reports whether the user
     * confirmed or cancelled.
     */
    fun reportItemDelete(notificationBean: NotificationBean) {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val event = NotifyItemDeleteEvent(logPb = notificationBean.logPb)
            event.msgId = notificationBean.msgId.toString()
            event.tabClass = mapListTabName(notificationBean.listId)
            event.notifyClass = mapMsgType(notificationBean.type)
            event.officialDisplayStyle = mapNotifyClass(notificationBean.type)
            sendEvent(event)
        }
    }

    /**
     * For callers that hold only a type and logPb. The event keeps empty msgId and tabClass, and
     * isNewTab is 0 to mark this path.
     */
    fun reportItemShowByLogPb(type: Int?, logPb: String?) {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val event = NotifyItemShowEvent(logPb = logPb)
            event.notifyClass = mapMsgType(type)
            event.isNewTab = 0
            sendEvent(event)
        }
    }

    /**
     * Click counterpart of reportItemShowByLogPb, with the same defaults and isNewTab set to 0.
     */
    fun reportItemClickByLogPb(type: Int?, logPb: String?) {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val event = NotifyItemClickEvent(logPb = logPb)
            event.notifyClass = mapMsgType(type)
            event.isNewTab = 0
            sendEvent(event)
        }
    }

    /**
     * delete=true gives deleteResult "delete". Any false value gives "cancel".
     */
    fun reportDeleteResult(delete: Boolean, notificationBean: NotificationBean) {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val event = NotifyItemDeleteResultEvent(logPb = notificationBean.logPb)
            event.msgId = notificationBean.msgId.toString()
            event.tabClass = mapListTabName(notificationBean.listId)
            event.notifyClass = mapMsgType(notificationBean.type)
            if (delete) {
                event.deleteResult = "delete"
            } else {
                event.deleteResult = "cancel"
            }
            event.officialDisplayStyle = mapNotifyClass(notificationBean.type)
            sendEvent(event)
        }
    }

    private fun mapAggrClass(aggregationType: Int?): String {
        val systemAggrType = NotificationAggregationType.systemAggrType()
        // Branches are tried in order, so the value from systemAggrType() wins over the literal 7
        // if both match. A null aggregationType falls to else and becomes the string "null".
        // Example: 7 gives "official_aggr" unless systemAggrType() also returns 7.
        when (aggregationType) {
            systemAggrType -> {
                return "system_aggr"
            }
            7 -> {
                return "official_aggr"
            }
            else -> {
                return aggregationType.toString()
            }
        }
    }

    private fun mapListTabName(listId: Int?): String {
        // Passes a null listId straight to ListType.fromValue and sends its tabName.
        return ListType.fromValue(listId).tabName
    }

    private fun mapMsgType(type: Int?): String {
        // Groups several numeric codes under one label: 41 and 113 both give "like", and 303 gives
        // "repost". Any unlisted code is sent as its decimal string, and null as "null".
        when (type) {
            32, 20, 308, 309 -> {
                return "comment"
            }

            41, 42, 113, 114 -> {
                return "like"
            }

            304, 315, 316 -> {
                return "tag"
            }

            306, 312 -> {
                return "share"
            }

            305, 311 -> {
                return "save"
            }

            303, 317 -> {
                return "repost"
            }

            52, 53, 54, 57 -> {
                return "helo_official"
            }

            50, 58 -> {
                return "system"
            }
            55 -> {
                return "follow_request"
            }

            110, 111 -> {
                return "new_follower"
            }
            318 -> {
                return "social_friend"
            }

            else -> {
                return type.toString()
            }
        }
    }

    private fun mapNotifyClass(type: Int?): String {
        // Only 52, 53 and 54 get a named style. mapMsgType labels all three "helo_official", so
        // for 53 notify_class is "helo_official" and official_display_style is "link". Every other
        // type, such as 41, sends its number as text ("41").
        when (type) {
            54 -> return "text_only"
            53 -> return "link"
            52 -> return "topic"
            else -> return type.toString()
        }
    }

    private fun mapRelationship(isFollowed: Boolean?, isFollowing: Boolean?): String {
        // Each flag is compared with true or false explicitly, so a null never matches. For
        // example, isFollowing=true with isFollowed=null falls to else and returns "". Both flags
        // false also returns "".
        val isTrue = true
        when {
            isFollowing == isTrue && isFollowed == isTrue -> return "friend"
            isFollowed == isTrue && isFollowing == false -> return "follower"
            isFollowing == isTrue && isFollowed == false -> return "following"
            else -> return ""
        }
    }

    private fun mapFollowAction(type: Int?, listId: Int?, isFollowing: Boolean?): String? {
        // Only types 110 and 318 get a label. 110 gives "follow_back" on the list whose id equals
        // ListType.All.value and "follow" on any other list. 318 gives "view" when isFollowing is
        // true and "follow" when it is false or null. Any other type gives null.
        when (type) {
            110 -> {
                return if (listId == ListType.All.value) {
                    "follow_back"
                } else {
                    "follow"
                }

            }
            318 -> {
                return if (isFollowing == true) {
                    "view"
                } else {
                    "follow"
                }
            }
            else -> {
                return null
            }
        }
    }

}

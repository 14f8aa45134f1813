package com.ss.android.application.app.notify.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * A push analytics event: the fields that identify the push, written under their SerializedName
 * keys, and the extra fields merged in from JSON text. toEvent adds the params and gives the event
 * to send.
 */
open class PushEventCarrier(@Transient private val name: String) : AsyncEvent() {
    @JvmField @SerializedName("group_id") var mGroupId: String? = null
    @JvmField @SerializedName("item_id") var mItemId: String? = null
    @JvmField @SerializedName("message_id") var mMessageId: String? = null
    @JvmField @SerializedName("impr_id") var mImprId: String? = null
    @JvmField @SerializedName("push_article_class") var mPushArticleClass: String? = null
    @JvmField @SerializedName("push_article_type") var mPushArticleType: String? = null
    @JvmField @SerializedName("is_local_push") var mFromLocalPull: Int? = 0

    override fun getEventName(): String = name

    /** Merges the keys of a JSON object given as text; empty text or text that is not JSON adds nothing. */
    fun appendExtra(extra: String?) {
        if (extra.isNullOrEmpty()) return
        try {
            addParams(JSONObject(extra))
        } catch (e: Exception) {
        }
    }

    open fun toEvent(params: EventParamHelper?): AsyncEvent = addParams(params)
}

/** A push that arrived, with the screen's state then. */
class PushBaseEvent : PushEventCarrier("push_receive") {
    @JvmField @SerializedName("push_type") var mPushType: String? = null
    @JvmField @SerializedName("screen_status") var mScreenStatus: String? = null
}

/** A click on a push, in one of its three forms: the notification, the alert or the window. */
open class PushHandler(name: String) : PushEventCarrier(name) {
    @JvmField @SerializedName("has_image") var mHasImage = false
    @JvmField @SerializedName("has_image_url") var mHasImageUrl = false
    @JvmField @SerializedName("is_delay_show") var mFromDelayShow = 0
    @JvmField @SerializedName("screen_status") var mScreenStatus: String? = null
    @JvmField @SerializedName("screen_islandscape") var mScreenIsLandScape = false
}

class FcmPushEvent : PushHandler("push_click") {
    @JvmField @SerializedName("from_fcm") var mFromFcm = false
}

class AlertPushEvent : PushHandler("push_alert_click")

class WindowPushEvent : PushHandler("push_window_click")

/** The page that a push opened was viewed. */
class NotificationViewEvent : PushEventCarrier("push_view") {
    @JvmField @SerializedName("source") var mSource: String? = null
    @JvmField @SerializedName("view_notification_type") var mViewNotificationType: String? = null
    @JvmField @SerializedName("has_image") var mHasImage = false
    @JvmField @SerializedName("has_image_url") var mHasImageUrl = false
    @JvmField @SerializedName("view") var mView: String? = null
    @JvmField @SerializedName("aggr_type") var mAggrType = 0
}

/** A notification was shown: whether music was playing and whether it hides by itself. */
class MediaPlayEvent : PushEventCarrier("push_show") {
    @JvmField @SerializedName("media_play") var mMediaPlay = 0
    @JvmField @SerializedName("is_auto_hide") var mIsAutoHide = 0
}

class AutoDismissEvent : PushEventCarrier("push_auto_dismiss") {
    @JvmField @SerializedName("media_play") var mMediaPlay = 0
}

/** The app icon's badge was set from a push; toEvent gives the badge result to send. */
open class BadgeEvent(name: String = "push_badge") : PushEventCarrier(name) {
    @JvmField @SerializedName("badge_number") var mBadgeNumber = 0

    override fun toEvent(params: EventParamHelper?): AsyncEvent =
        PushEvents.BadgeResult(getEventName()).addParams(toJson()).addParams(params)
}

class BadgeFailEvent : BadgeEvent("push_badge_fail")

class PushFilterEvent : PushEventCarrier("push_filter") {
    @JvmField @SerializedName("push_filter_type") var mPushFilterType: String? = null
}

/** Why a push was not shown, and where that was decided. */
class CauseEvent : PushEventCarrier("push_cause") {
    @JvmField @SerializedName("cause") var mCause: String? = null
    @JvmField @SerializedName("at") var mAt: String? = null
}

/** A click on an alert, with the click's params. */
class AlertClickEvent : AsyncEvent() {
    override fun getEventName(): String = "alert_click"

    fun setClickParams(params: Map<String, Any?>?) = putParams(params)
}

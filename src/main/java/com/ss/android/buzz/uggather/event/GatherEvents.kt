/*
 * Groups analytics event classes under one outer class that has no members of its own. Each nested
 * class extends AsyncEvent and returns a fixed event name from getEventName. Its constructor
 * properties carry the event's fields under the names given in their SerializedName annotations.
 * The two ad-info events also define report(), which passes the event straight to
 * AsyncEventDispatcher.sendEvent.
 */
package com.ss.android.buzz.uggather.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

class GatherEvents {


    /***
     * 功能：赞褒弹窗显示
     */
    class AmplifyWindowShowEvent : AsyncEvent() {
        override fun getEventName() = "amplify_window_show"
    }

    /***
     * 功能：赞褒弹窗点击
     */
    class AmplifyWindowClickEvent(
        @SerializedName("result")
        val result: String
    ) : AsyncEvent() {
        /**
         * result has no default, so every click event must be given one.
         */
        override fun getEventName() = "amplify_window_click"
    }

    /***
     * 功能：设置-赞褒入口展示
     */
    class SettingAmplifyBadgeShowEvent : AsyncEvent() {
        override fun getEventName() = "setting_amplify_badge_show"
    }

    /***
     * 功能：设置-赞褒入口点击
     */
    class SettingAmplifyClickEvent(
        @SerializedName("with_badge")
        val withBadge: Int = 0
    ) : AsyncEvent() {
        /**
         * with_badge is 0 unless the caller passes a value.
         */
        override fun getEventName() = "setting_amplify_click"
    }

    /**
     * 功能：装饰插件点击
     */
    class PendantEquipClickEvent(
            @SerializedName("position") var position: String = "",
            @SerializedName("pendant_id") var pendantId: String = ""
    ) : AsyncEvent() {
        /**
         * position and pendant_id default to empty strings and are mutable, so they can be set
         * after construction.
         */
        override fun getEventName() = "pendant_equip_click"
    }


    /**
     * Every field is nullable with a default: the strings are empty, duration is 0 and
     * request_count is -1 when not supplied.
     */
    class RdGetRefEvent(
            @SerializedName("fb_deeplink_url") var fbDeepLinkUrl: String? = "",
            @SerializedName("af_ref") var afRef: String? = "",
            @SerializedName("fetch_duration") var duration: Long? = 0,
            @SerializedName("category") var category: String? = "",
            @SerializedName("request_count") var requestCount: Int? = -1
    ) : AsyncEvent() {
        override fun getEventName() = "rd_get_ref"
    }

    /**
     * 激活-请求adinfo时触发上报
     */
    class RequestAdinfoClientEvent(
        @SerializedName("media_source") var mediaSource: String = "",
        @SerializedName("server_time") var time: Long = 0
    ) : AsyncEvent() {
        override fun getEventName() = "request_adinfo_client"
        /**
         * Hands this instance to the dispatcher on every call, with no guard against repeated
         * calls.
         */
        fun report() {
            AsyncEventDispatcher.sendEvent(this)
        }
    }

    /**
     * RequestAdInfo 成功后触发
     */
    class ReceiveAdinfoClientEvent(
        @SerializedName("media_source") var mediaSource: String = "",
        @SerializedName("server_time") var time: Long = 0
    ) : AsyncEvent() {
        override fun getEventName() = "receive_adinfo_client"
        /**
         * Sends the same way as the request event, with the same media_source and server_time
         * field names.
         */
        fun report() {
            AsyncEventDispatcher.sendEvent(this)
        }
    }


}

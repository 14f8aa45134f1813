/*
 * Builds and reports the rd_switch_account_operator tracking event for one account-switch
 * operation. syncCookies is the entry point: for a failed result it reads two cookies on a
 * background coroutine, fills the cookie fields and then sends, while any other result is sent at
 * once. getCookie reads a domain's cookie and may also store it in the feed cookie local settings.
 */
package com.ss.android.buzz.switchaccount

import android.webkit.CookieManager
import com.bytedance.i18n.business.service.feed.data.cookie.FeedCookieRule
import com.bytedance.i18n.business.service.feed.data.interceptors.IFeedCookieLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.news.common.settings.SettingsRegistrar
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.sendEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// change account log
class SwitchAccountOperatorEvent(
    /**
     * 操作结果:
     * fail --- 失败
     */
    @SerializedName("result")
    val result: String? = null,

    /**
     * 操作类型
     */

    @SerializedName("type")
    val type: String? = null,

    /**
     *  错误码
     */
    @SerializedName("code")
    val code: Int? = null,

    /**
     *  错误信息
     */
    @SerializedName("error_msg")
    val errorMsg: String? = null,

    /**
     * 操作时是否处于联网状态
     */
    @SerializedName("has_network")
    val hasNetwork: String? = null,

    /*
     * cookie_isub 通过
     * CookieManager.getInstance().getCookie() 获得
     */
    @SerializedName("cookie_isub")
    var cookieIsub: String? = null,

    /*
     * cookieI16 通过
     * CookieManager.getInstance().getCookie(NetworkApiHolder.api.domain) 获得
     */
    @SerializedName("cookie_i16")
    var cookieI16: String? = null,


    /*
     * cookie_equals 默认 equals
     * 若报文登录失败，则比较 isubCookie 和 i16Cookie 是否相等
     * 相等:
     *  cookie_equals = 1
     * 不相等，需要额外上送 cookie_i16
     *  cookie_equals = 0
     */
    @SerializedName("cookie_equals")
    var cookieEquals: Int = 1,


    /*
     * 默认 contains
     * 若报文登录失败，判断 cookie_isub 是否包含 multi_sids
     * 包含:
     *  has_multi_sids = 1
     * 不包含:
     *  has_multi_sids = 0
     */
    @SerializedName(value = "has_multi_sids")
    var hasMultiSids: Int = 1
) : SwitchAccountTrackEvent() {

    override fun getEventName() = "rd_switch_account_operator"

    fun syncCookies() {
        // Only the exact string "fail" triggers cookie collection; a null result or any other
        // value goes straight to the send below.
        if (result == "fail") {
            // The event is sent inside the coroutine, so syncCookies returns before it is reported
            // and the fields are written off the caller's thread.
            GlobalScope.launch(ThreadPools.dispatcher()) {
                // An exception while reading a cookie is swallowed and recorded as a null cookie.
                cookieIsub = try {
                    getCookie(CookieManager.getInstance(), "account-sync.example")
                } catch (e: Exception) {
                    null
                }

                val i16Cookie = try {
                    getCookie(CookieManager.getInstance(), NetworkApiHolder.api.domain)
                } catch (e: Exception) {
                    null
                }

                // Kotlin's nullable equals counts two null cookies as equal and gives 1. Only on a
                // mismatch is the i16 cookie copied into cookieI16, so that field stays null when
                // the cookies match.
                cookieEquals = if (i16Cookie.equals(cookieIsub)) {
                    1
                } else {
                    cookieI16 = i16Cookie
                    0
                }

                // A null cookieIsub gives 0, because the safe call makes the comparison false.
                hasMultiSids = if (cookieIsub?.contains("multi_sids") == true) 1 else 0
                sendEvent(AppContextHolder.getInstance().getContext())
            }
        } else {
            sendEvent(AppContextHolder.getInstance().getContext())
        }
    }

    private fun getCookie(cookieManager: CookieManager, domain: String): String? {
        // Besides returning the cookie, this may persist it as preloadStreamCookie. That happens
        // only when FeedCookieRule accepts the domain, the cookie is non-null and it differs from
        // the stored value.
        val cookie = cookieManager.getCookie(domain)
        // 本地触发的更新，如果记录有变化，则更新
        if (ClassRegistry.require(FeedCookieRule::class.java, 189, 2).accepts(domain) && cookie != null && cookie != SettingsRegistrar.getSettings(
                IFeedCookieLocalSettings::class.java
            ).preloadStreamCookie
        ) {
            SettingsRegistrar.getSettings(IFeedCookieLocalSettings::class.java)
                .preloadStreamCookie = cookie
        }
        return cookie
    }
}

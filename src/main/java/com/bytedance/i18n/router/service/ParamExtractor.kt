/*
 * Turns a RouteParam's URL query into typed bundle entries and event-log values before routing.
 * extractParams logs an app-shortcut event and fills enter_from data through an EventParamHelper
 * built over the bundle. It then writes ids as Long or Int in place of the string copies that
 * RouteParam merged. Last, it applies the notification overrides and attaches the helper with
 * EventLogger.attach. The get*Param helpers catch parse exceptions and return their defaults.
 */
package com.bytedance.i18n.router.service

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.i18n.business.framework.services.api.eventlog.EventLogService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

object ParamExtractor {

    /**
     * 构建Source JSON字符串
     * @param source 来源值
     * @return JSON格式字符串，包含Source字段
     */
    private fun buildSourceJson(source: String): String {
        // An empty source gives an empty string, which the caller treats as no detail_source.
        // "feed" gives {"Source":"feed"}.
        if (TextUtils.isEmpty(source)) {
            return ""
        }
        return try {
            JSONObject().apply {
                put("Source", source)
            }.toString()
        } catch (e: Throwable) {
            LogUtils.logException(CoreUtils.logger, e, true)
            ""
        }
    }

    /**
     * 当跳转源为 App Shortcut 时埋点
     */
    private fun trackAppShortcut(uri: Uri) {
        val from = uri.getQueryParameter("from") ?: return
        // Matches from=app_shortcut in any letter case, for example APP_SHORTCUT. A missing from
        // returns before any registry lookup.
        if (from.equals("app_shortcut", ignoreCase = true)) {
            // When the registry returns null, no event is tracked.
            ClassRegistry.get(EventLogService::class.java, 77, 1)?.track("App Shortcut")
        }
    }

    /**
     * 从URL参数中提取各种字段并写入bundle
     */
    fun extractParams(
        routeParam: RouteParam
    ) {
        val bundle = routeParam.bundle
        val paramHelper = EventParamHelper(bundle, null, ParamExtractor::class.java.name)
        trackAppShortcut(routeParam.uri)
        extractEnterFrom(routeParam.uri, routeParam.bundle, paramHelper)
        paramHelper.syncWith(routeParam.bundle)
        // -1 marks a missing or unparsable value, so group_id=abc or a literal -1 leaves the
        // bundle as it is. group_id=123 replaces the string "123" merged by RouteParam with Long
        // 123.
        val groupId = getLongParam(routeParam.uri, "group_id", -1L)
        val itemId = getLongParam(routeParam.uri, "item_id", -1L)
        val topicId = getLongParam(routeParam.uri, "topic_id", -1L)
        val aggrType = getIntParam(routeParam.uri, "aggr_type", -1)
        val section = getStringParam(routeParam.uri, "section", "")

        if (groupId != -1L) {
            routeParam.bundle.putLong("group_id", groupId)
        }
        if (itemId != -1L) {
            routeParam.bundle.putLong("item_id", itemId)
        }
        if (aggrType != -1) {
            routeParam.bundle.putInt("aggr_type", aggrType)
        }
        if (section.isNotBlank()) {
            routeParam.bundle.putString("section", section)
        }
        if (topicId != -1L) {
            routeParam.bundle.putLong("topic_id", topicId)
        }
        // Both values are read from the helper, not from the URI. When both are non-empty,
        // root_media_id ends up holding the root value because it is written last.
        val paramMediaId = paramHelper.getString("media_id", "")
        val paramRootMediaId = paramHelper.getString("root_media_id", "")

        if (paramMediaId.isNotEmpty()) {
            routeParam.bundle.putString("root_media_id", paramMediaId)
        }
        if (paramRootMediaId.isNotEmpty()) {
            routeParam.bundle.putString("root_media_id", paramRootMediaId)
        }

        // Only a Boolean stored under from_notification counts here; a "true" string merged from
        // the query reads as false. These overrides run after extractEnterFrom, which skipped
        // enter_from for notification routes.
        if (routeParam.bundle.getBoolean("from_notification")) {
            paramHelper.putValue("enter_from", "click_news_notify")
            paramHelper.putValue("comment_click_by", "click_news_notify")
            paramHelper.putValue("enter_profile_click_by", "click_news_notify")
            paramHelper.putValue("enter_profile_position", "push")
        }
        EventLogger.attach(routeParam.bundle, paramHelper)
    }

    /**
     * 从URI中获取Int类型的参数值
     * @param uri URI对象
     * @param key 参数的key
     * @param defaultValue 默认值
     * @return 参数的int值，如果解析失败则返回默认值
     */
    private fun getIntParam(uri: Uri, key: String, defaultValue: Int): Int {
        return try {
            // Non-digits or values outside Int range throw NumberFormatException, which is caught
            // and gives the default.
            uri.getQueryParameter(key)?.toInt() ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * 从URI中获取Long类型的参数值
     * @param uri URI对象
     * @param key 参数的key
     * @param defaultValue 默认值
     * @return 参数的long值，如果解析失败则返回默认值
     */
    private fun getLongParam(uri: Uri, key: String, defaultValue: Long): Long {
        return try {
            uri.getQueryParameter(key)?.toLong() ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * 从URI中获取String类型的参数值
     * @param uri URI对象
     * @param key 参数的key
     * @param defaultValue 默认值
     * @return 参数的string值，如果解析失败则返回默认值
     */
    private fun getStringParam(uri: Uri, key: String, defaultValue: String): String {
        return try {
            // Every '+' is turned into %20 before the URI is parsed again, so a literal '+' in the
            // query comes back as a space.
            Uri.parse(uri.toString().replace("+", "%20")).getQueryParameter(key) ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * 从URI中提取enter_from相关参数
     */
    private fun extractEnterFrom(uri: Uri, bundle: Bundle, paramHelper: EventParamHelper) {
        try {
            // Notification routes leave enter_from unset here so that extractParams can apply its
            // click_news_notify values afterwards.
            if (bundle.getBoolean("from_notification", false)) {
                return
            }
            val enterFrom = uri.getQueryParameter("enter_from") ?: ""
            if (TextUtils.isEmpty(enterFrom)) {
                return
            }

            val sourceJson = buildSourceJson(enterFrom)
            if (!TextUtils.isEmpty(sourceJson)) {
                bundle.putString("detail_source", sourceJson)
            }

            paramHelper.putValue("enter_from", enterFrom)
            paramHelper.putValue("comment_click_by", "click_other")
        } catch (e: Throwable) {
            LogUtils.logException(CoreUtils.logger, e, true)
        }
    }
}

/*
 * Builds a LoginEventData record from a login result plus values stored earlier in the
 * EventParamHelper, then reports it. The record goes to LoginEventTracker unless the flow is a
 * bind. When the step is "token", a separate phone report with a JSON extra is also sent.
 * Durations are measured at call time against start times kept in the helper.
 */
package com.ss.android.application.social.account.business.view

import android.text.TextUtils
import com.ss.android.application.social.account.track.login.LoginEventTracker
import com.ss.android.application.social.account.track.login.model.LoginEventData
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONException
import org.json.JSONObject

object AccountEventReporter {

    fun reportLoginResult(
        result: String?,
        step: String?,
        errorString: String?,
        errorCode:
        Int?,
        from: String?,
        eventParamHelper: EventParamHelper
    ) {
        val loginEventData = LoginEventData().apply {
            this.loginResult = result
            this.loginType = eventParamHelper.getString("login_platform", "")
            this.loginMinorType = eventParamHelper.getString("login_minor_type", "")
            this.errorString = errorString
            this.errorCode = errorCode
            this.step = step
            this.showType = eventParamHelper.getString("show_type", "")
            this.loginMidFrom = eventParamHelper.getString("login_mid_from", "")
            this.phoneAccessResult = eventParamHelper.getString("phone_access_result", "")
            this.oneClickFailedRetry = eventParamHelper.getInt("one_click_failed_retry", 0)
            // Elapsed milliseconds since the stored start time, e.g. stored 1000 and now 4000
            // gives 3000; startDuration below works the same way.
            this.mTokenDuration =
                System.currentTimeMillis() - eventParamHelper.getLong("login_token_start_time", 0L)
            this.startDuration =
                System.currentTimeMillis() - eventParamHelper.getLong("login_start_time", 0L)
            // Unlike the two durations above, this value is copied as stored and not recomputed
            // here.
            this.thirdAuthDuration = eventParamHelper.getLong("login_start_third_auth_duration", 0L)
        }
        // The match is case-insensitive, so "Twitter" also matches; other platforms never have
        // isNative set here.
        if ("twitter".equals(loginEventData.loginType, true)) {
            loginEventData.isNative = eventParamHelper.getInt("is_native", -1)
        }
        // 绑定和登录是共用流程，但绑定时不上报到LoginEvent
        if ("bind" != from) {
            LoginEventTracker.get().track(loginEventData, eventParamHelper)
        }
        // 手机验证码登录打点
        if (TextUtils.equals(step, "token")) {
            val extra = JSONObject()
            // A JSONException is swallowed, so extra may be sent with only the keys put before the
            // failure.
            try {
                extra.put("login_result", loginEventData.loginResult)
                extra.put("login_type", loginEventData.loginType)
                extra.put("error_string", loginEventData.errorString)
                extra.put("step", loginEventData.step)
                extra.put("token_duration", loginEventData.mTokenDuration)
            } catch (ignored: JSONException) {
            }
            // The match is exact and case-sensitive: only "success" counts.
            val success = TextUtils.equals(loginEventData.loginResult, "success")
            // When errorCode is null, the code tries to parse errorString, so "1203" gives 1203; a
            // null or non-numeric string leaves it at 0.
            var code = errorCode ?: 0
            try {
                if (errorCode == null) code = Integer.valueOf(errorString)
            } catch (e: Exception) {
            }
            com.bytedance.sdk.account.g.a_2.a("phone", success, code, errorString, extra)
        }
    }
}

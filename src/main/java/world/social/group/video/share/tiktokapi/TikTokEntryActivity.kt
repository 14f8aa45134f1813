/*
 * Receives an authorization response from the open-API handler built in onCreate and sorts it into
 * one of three paths: a delete-account hand-off, a success that forwards the returned code, or a
 * cancel or failure. Each path reports analytics and then opens the login route, except the
 * delete-account path, which hands off to the session manager and goes back instead. Login
 * parameters travel as a JSON string inside the response and are parsed into LoginParams, with
 * defaults when missing. The handler must be created before any callback runs, because the
 * reporting and routing helpers read ttOpenApi.a().
 */
package world.social.group.video.share.tiktokapi

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.bytedance.common.utility.reflect.Reflect
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.RouteBuilder
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.dispatchRoute
import com.bytedance.i18n.router.service.RouterFacade
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.application.social.account.AccountEventTracker
import com.ss.android.application.social.account.business.event.LoginReportEvent as TikTokLoginAsyncEvent
import com.ss.android.application.social.account.business.model.AccountSessionManager
import com.ss.android.application.social.account.business.view.tiktok.LoginParams
import com.ss.android.application.social.account.depend.AccountDependManager
import com.ss.android.buzz.account.LoginReporter
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.event.sendEvent
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

class TikTokEntryActivity : BuzzAbsActivity(), com.bytedance.sdk.open.tiktok.c.a.a_2 {
    /**
     * Set in onCreate before the intent is passed on. reportLoginResult and
     * startTikTokLoginActivity read ttOpenApi.a() for is_native, so nothing may call them before
     * onCreate.
     */
    private lateinit var ttOpenApi: com.bytedance.sdk.open.tiktok.a.a_2

    companion object {
        @JvmStatic
        fun stopAndRedraw(activity: TikTokEntryActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (th: Throwable) {
                    }
                }
            }
        }

        @JvmStatic
        fun getPackageInfoCompat(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo? {
            // On Android 11+ wait for the WebView provider before querying the WebView package
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && "com.google.android.webview".equals(packageName, ignoreCase = true)) {
                try {
                    // The provider wait goes through reflection on a hidden framework class. A
                    // failure is reported to the exception monitor, and the package lookup below
                    // still runs.
                    Reflect.on(Reflect.on("android.webkit.WebViewFactory").call("getUpdateService").get<Any>())
                        .call("waitForAndGetProvider").get<Any>()
                } catch (e: Exception) {
                    CoreUtils.exceptionMonitor.reportException(e, false, "waitForAndGetProvider")
                }
            }
            // getPackageInfo throws NameNotFoundException for an unknown package rather than
            // returning null; isPackageInstalled catches it.
            return packageManager.getPackageInfo(packageName, flags)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the handler must exist before the incoming intent is handed to it with
        // this activity as the callback target, which leads to one of the a(...) overrides below.
        ttOpenApi = TikTokOpenApiFactory.create(this)
        ttOpenApi.a(intent, this)
    }

    override fun a(resp: com.bytedance.sdk.open.tiktok.c.b.b?) {
        // The safe cast gives null when resp is some other type, and parseLoginParams then falls
        // back to a default LoginParams.
        val response = resp as? com.bytedance.sdk.open.tiktok.authorize.b.a_2.b
        val loginParams = parseLoginParams(response?.b)
        if (resp != null && resp.c()) {
            // A "delete_account" auth type sends the result to the session manager as JSON instead
            // of routing. For example, with a non-empty platform map, platform_app_id is added;
            // with an empty map that key is left out.
            if ("delete_account" == loginParams.authType) {
                val jsonObject = JSONObject()
                try {
                    val (hasAppId, appId) = getPlatformAppInfo()
                    if (hasAppId) {
                        jsonObject.put("platform_app_id", appId)
                    }
                    jsonObject.put("platform", loginParams.platform)
                    jsonObject.put("access_token", null)
                    jsonObject.put("access_token_secret", null)
                    jsonObject.put("code", response?.a)
                } catch (e: Exception) {
                    CoreUtils.exceptionMonitor.logException(e)
                }
                // Runs even if one of the puts above threw, so the JSON passed on may be partial.
                AccountSessionManager.getInstance().onThirdPartyAuthResult(jsonObject)
                onBackPressed()
            } else {
                reportLoginEvent("success", "", 0)
                // Other results in the c() branch forward the code from response.a together with
                // all parsed login params.
                startTikTokLoginActivity(response?.a, loginParams)
            }
        } else {
            // Outside the c() branch, response.b() being true is reported as a cancel with the
            // fixed code -10013. Otherwise it is a failure using d and e, which default to 0 and
            // "" when the response is null.
            if (response != null && response.b()) {
                reportLoginEvent("cancel", "", -10013)
                AccountSessionManager.getInstance().onThirdPartyAuthCancel()
            } else {
                reportLoginEvent("failed", response?.e ?: "", response?.d ?: 0)
                AccountSessionManager.getInstance().onThirdPartyAuthFailed(response?.d ?: 0, response?.e ?: "")
            }
            // Both the cancel and failure paths send login_result, then route with an empty auth
            // code and no params.
            reportLoginResult(resp, parseLoginParams(response?.b), response?.e, response?.d)
            startTikTokLoginActivity()
        }
    }

    /**
     * Handles an intent the handler could not use. It is logged as a failure with the same -10013
     * code as the cancel path, then routed with no code.
     */
    override fun a(intent: Intent?) {
        LoginReporter.reportLoginFailure("tiktok", -10013, "TikTokEntryActivity onErrorIntent:$intent")
        startTikTokLoginActivity()
    }

    override fun a(req: com.bytedance.sdk.open.tiktok.c.b.a_2?) {
    }

    /**
     * Checks c() before b(), the same order as a(resp), so a response for which both are true is
     * named "success". A null resp keeps the placeholder name.
     */
    private fun getAuthResultName(resp: com.bytedance.sdk.open.tiktok.c.b.b?): String {
        var name = "unKnown tiktok authorization case"
        if (resp != null) {
            if (resp.c()) {
                name = "success"
            } else if (resp.b()) {
                name = "cancel"
            } else {
                name = "failed"
            }
        }
        return name
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // super.onStop is reached only through stopAndRedraw, which calls callSuperOnStop first.
        stopAndRedraw(this)
    }

    private fun getInstallStatus(): Int {
        // Returns 2 when either package is found and 1 otherwise.
        return if (isTikTokInstalled()) 2 else 1
    }

    private fun getPlatformAppInfo(): Pair<Boolean, String> {
        val hasAppId: Boolean
        val appId: String
        val instance = AccountDependManager.getInstance()
        val accountSdkAppPlatformMap = instance.accountSdkAppPlatformMap
        // An empty map gives (false, ""). A non-empty map gives true even without a "tiktok" key,
        // and then toString on the null lookup yields the string "null".
        if (accountSdkAppPlatformMap.isEmpty()) {
            hasAppId = false
            appId = ""
        } else {
            hasAppId = true
            appId = accountSdkAppPlatformMap["tiktok"].toString()
        }
        return Pair(hasAppId, appId)
    }

    // Checks both package names the TikTok app is published under
    private fun isTikTokInstalled(): Boolean {
        return isPackageInstalled(AppContextHolder.getInstance().appContext, "com.ss.android.ugc.trill") ||
            isPackageInstalled(AppContextHolder.getInstance().appContext, "com.zhiliaoapp.musically")
    }

    private fun reportLoginEvent(result: String, errorMsg: String, errorCode: Int) {
        // The duration uses the intent's login_start_time extra. When that extra is absent the
        // start is 0, so the value equals the current epoch millis.
        sendEvent(
            TikTokLoginAsyncEvent(
                result,
                errorMsg,
                errorCode,
                eventParamHelper.getString("login_from"),
                "tiktok",
                System.currentTimeMillis() - intent.getLongExtra("login_start_time", 0L),
                "login"
            )
        )
    }

    private fun reportLoginResult(
        resp: com.bytedance.sdk.open.tiktok.c.b.b?,
        loginParams: LoginParams?,
        errorMsg: String?,
        errorCode: Int?
    ) {
        // LinkedHashMap keeps the keys in the order they are inserted below.
        val linkedHashMap: MutableMap<String, Any> = LinkedHashMap()
        linkedHashMap["login_from"] = loginParams?.loginFrom ?: ""
        linkedHashMap["login_type"] = "tiktok"
        linkedHashMap["result"] = getAuthResultName(resp)
        linkedHashMap["error_step"] = "token"
        linkedHashMap["error_string"] = errorMsg ?: ""
        linkedHashMap["error_code"] = errorCode ?: 0
        linkedHashMap["is_native"] = if (ttOpenApi.a()) 1 else 0
        linkedHashMap["show_type"] = loginParams?.showType ?: ""
        linkedHashMap["one_click_failed_retry"] = loginParams?.oneClickFailedRetry ?: 0
        linkedHashMap["phone_access_result"] = loginParams?.phoneAccessResult ?: ""
        linkedHashMap["login_mid_from"] = loginParams?.loginMidFrom ?: ""
        // Both durations subtract the parsed start times from now; a null loginParams uses 0 as
        // the start.
        linkedHashMap["token_duration"] = System.currentTimeMillis() - (loginParams?.loginTokenStartTime ?: 0L)
        linkedHashMap["duration"] = System.currentTimeMillis() - (loginParams?.loginStartTime ?: 0L)
        linkedHashMap["login_start_third_auth_duration"] = loginParams?.loginStartThirdAuthTime ?: 0L
        linkedHashMap["install_login_app_status"] = getInstallStatus()
        // The tracker lookup is optional, and when nothing is registered the event is skipped
        // without error.
        val accountEventTracker = ClassRegistry.getOrNull(AccountEventTracker::class.java, 308, 1)
        accountEventTracker?.sendEvent("login_result", linkedHashMap, null)
    }

    /**
     * The default arguments let the cancel, failure and error-intent callers route with an empty
     * code and no params.
     */
    private fun startTikTokLoginActivity(authCode: String? = "", loginParams: LoginParams? = null) {
        val routeBuilder = RouteBuilder()
        routeBuilder.context = this
        routeBuilder.path = "//buzz/login_tiktok"
        routeBuilder.params = {
            putString("auth_code", authCode)
            if (loginParams != null) {
                putString("platform", loginParams.platform)
                putString("ext_json", loginParams.extJson)
                putString("login_from", loginParams.loginFrom)
                putLong("login_start_time", loginParams.loginStartTime)
                // The token duration is measured at routing time, and login_api_start_time records
                // that same moment for the next screen.
                putLong("login_token_duration", System.currentTimeMillis() - loginParams.loginTokenStartTime)
                putLong("login_start_third_auth_duration", loginParams.loginStartThirdAuthTime)
                putLong("login_api_start_time", System.currentTimeMillis())
                putString("login_type", loginParams.loginType)
                putInt("is_native", if (ttOpenApi.a()) 1 else 0)
                putString("auth_type", loginParams.authType)
                putString("show_type", loginParams.showType)
                putInt("one_click_failed_retry", loginParams.oneClickFailedRetry)
                putString("phone_access_result", loginParams.phoneAccessResult)
                putString("login_mid_from", loginParams.loginMidFrom)
                putString("login_style", loginParams.loginStyle)
            }
        }
        // The builder's fields are read back right after being set, so context is this activity
        // and the params lambda runs once on a fresh Bundle to fill it.
        val context = routeBuilder.context ?: RouterFacade.appContext
        val bundle = Bundle()
        val params: Bundle.() -> Unit = routeBuilder.params ?: {}
        params(bundle)
        val path = routeBuilder.path
        // The route is dispatched only for a non-empty path, but finish runs either way, so this
        // activity closes after every route.
        if (!path.isNullOrEmpty()) {
            dispatchRoute(context, RouteParam(routeBuilder.path ?: "", bundle))
        }
        finish()
    }

    /**
     * A null input, a null parse result or any parse exception all return a fresh default
     * LoginParams, so callers never receive null.
     */
    private fun parseLoginParams(json: String?): LoginParams {
        try {
            if (json != null) {
                val params = GsonProvider.getDefault().fromJson(json, LoginParams::class.java)
                if (params != null) {
                    return params
                }
            }
        } catch (e: Exception) {
        }
        return LoginParams()
    }

    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        try {
            // Any exception, including an unknown package, ends in false; only a non-null
            // PackageInfo counts as installed.
            val packageInfoCompat = getPackageInfoCompat(context.packageManager, packageName, 128)
            if (packageInfoCompat != null) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }
}

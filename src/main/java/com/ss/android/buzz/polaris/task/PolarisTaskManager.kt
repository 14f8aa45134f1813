/*
 * Configures the LuckyCat SDK and decides whether the Polaris reward features may run for the
 * current user. The synchronized init() must run first: it clears old local data, initializes the
 * SDK, launches the three tasks, starts page-stay tracking, registers for account changes, sets
 * the initialized flag and then notifies listeners. Most checks require that flag, so they return
 * false until init has finished. Account changes are detected by comparing each new login state
 * with lastAccountLogin. A shortcut scheme requested while Polaris is off is held in
 * shortcutPending and replayed on the main thread once init completes.
 */
package com.ss.android.buzz.polaris.task

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatLoginCallback
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatSdkConfig
import com.bytedance.ug.sdk.luckycat.api.model.schema.LuckyCatOpenSchemaBuilder
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatActiveStatusManager
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUtils
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.polaris.PolarisHost
import com.ss.android.buzz.polaris.PolarisTaskCallback
import com.ss.android.buzz.polaris.luckycat.config.LuckyCatAppConfig
import com.ss.android.buzz.polaris.luckycat.config.LuckyCatJsBridgeRegistry
import com.ss.android.buzz.polaris.luckycat.config.LuckyCatUrlConfig
import com.ss.android.buzz.polaris.luckycat.config.LuckycatAccountConfig
import com.ss.android.buzz.polaris.luckycat.config.LuckycatEventListener
import com.ss.android.buzz.polaris.luckycat.config.LuckycatLocaleProvider
import com.ss.android.buzz.polaris.luckycat.config.LuckycatUiFactory
import com.ss.android.buzz.polaris.luckycat.config.LuckycatWebResourceConfig
import com.ss.android.buzz.polaris.luckycat.config.PolarisConfigManager
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.model.PolarisTaskState
import com.ss.android.buzz.polaris.statistics.StatisticEvents
import com.ss.android.buzz.polaris.task.daily.pagestay.PageStayTaskManager
import com.ss.android.buzz.polaris.task.impl.FollowTask
import com.ss.android.buzz.polaris.task.impl.LaunchTask
import com.ss.android.buzz.polaris.task.impl.PolarisTask
import com.ss.android.buzz.polaris.task.impl.ShareTask
import com.ss.android.buzz.polaris.view.PolarisViewHelper
import com.ss.android.buzz.settings.IPolarLaunchSettings
import com.ss.android.buzz.settings.IPolarisLocalSettings
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object PolarisTaskManager : AccountStateListener, PolarisTaskCallback {

    /**
     * Read from any thread without a lock and written only at the end of init, after the SDK and
     * tasks are set up, so a true value means that setup has already run.
     */
    @Volatile
    private var initialized = false

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * Launched in order by executeTasks; init runs at most once, so each task is launched once.
     */
    private val tasks: Set<PolarisTask> = setOf(
        LaunchTask(),
        FollowTask(),
        ShareTask()
    )

    /**
     * Read once, when the object is first loaded. isPolarisEnabled uses this snapshot only while
     * the cache setting is on; otherwise it reads the setting again on every call.
     */
    private val polarisEnabledByConfig =
        obtainSettings(IPolarLaunchSettings::class).polarisConfig.enablePolarisSdk

    /**
     * Copy-on-write, so the loop in init iterates over a stable snapshot.
     */
    private val listeners: CopyOnWriteArrayList<PolarisTaskCallback> = CopyOnWriteArrayList()

    /**
     * Registering itself is what lets init reach onComplete and replay a deferred shortcut.
     */
    init {
        //listen to self
        listeners.add(this)
    }

    private fun startPageStayTask() {
        PageStayTaskManager.registerAccountListener()
    }

    private fun stopPageStayTask() {
        PageStayTaskManager.resetPageStay()
    }

    private fun isAppInstalled(): Boolean {
        return AppInstallState.isFreshInstall()
    }

    @Synchronized
    private fun initTasks() {
        executeTasks()
        startPageStayTask()
    }

    /**
     * Returns false whenever Polaris is off, so the SDK page state is not queried then.
     */
    private fun isLuckyCatActive() = if (isPolarisEnabled()) LuckyCatUtils.hasEnteredPage() else false

    private fun executeTasks() {
        tasks.forEach { it.launch() }
    }

    /**
     * Sends a POST with an empty JSON body on the IO pool and does not wait for it. Errors are
     * logged and not retried. It is called only when an account change turns a logged-out state
     * into a logged-in one after init.
     */
    private fun launchLoginRequest() {
        CoroutineScope(ThreadPools.io()).launch {
            try {
                val gson = com.google.gson.JsonObject()
                val urlBuilder =
                    CoreUtils.UrlBuilder.from("${NetworkApiHolder.getHost()}/luckycat/spicy/v1/action/login")
                val url = urlBuilder.build()
                FrameApiClient.postJsonAsString(url, json = gson)
            } catch (e: Exception) {
                CoreUtils.LOG_TAG.logException(e)
            }
        }
    }

    /**
     * Runs from init after initialized is set. It posts instead of calling directly, so the
     * shortcut opens after init has returned and released its lock.
     */
    override fun onComplete() {
        if (shortcutPending) {
            Handler(Looper.getMainLooper()).post(ShortcutRunnable)
        }
    }

    /**
     * All of these must hold: init has completed, the install check passes, and either the forced
     * flag or the red-packet setting is on. openPageIfEnabled uses this stricter gate.
     */
    private fun isPolarisEnabledForUser(): Boolean {
        return isInitialized() && isAppInstalled() &&
            (PolarisFeatureFlags.forcePolarisEnabled ||
                obtainSettings(IPolarLaunchSettings::class).polarisConfig.enablePolarisRedPacket)
    }

    /**
     * For example, with the cache setting on and the load-time snapshot true, this stays true
     * after init even if the remote setting later turns false.
     */
    fun isPolarisEnabled(): Boolean {
        return if (TempSettings.getPolarisCacheSetting().isEnabled()) initialized && polarisEnabledByConfig
        else initialized && obtainSettings(IPolarLaunchSettings::class).polarisConfig.enablePolarisSdk
    }

    /**
     * Returns true when Polaris is off, so callers do not treat the user as inactive.
     */
    fun isActive(): Boolean {
        val ret = if (isPolarisEnabled()) {
            LuckyCatActiveStatusManager.inst().isActive()
        } else {
            true
        }
        if (!AppContextHolder.getInstance().isDebuggable()) {
            AppContextHolder.getInstance().isLocalTestChannel()
        }
        return ret
    }

    /**
     * Number of inactive toasts already shown to the user, at most 3.
     */
    private var readPopupCount: Long = 0

    /**
     * The count is reloaded from the model on every call until it reaches 3. For example, a stored
     * count of 1 is loaded, the toast is shown, and 2 is written back. Once the field reaches 3,
     * the method returns before it reads the model again.
     */
    fun updateReadCount() {
        if (!AppContextHolder.getInstance().isDebuggable()) {
            AppContextHolder.getInstance().isLocalTestChannel()
        }
        if (readPopupCount >= 3)
            return
        else {
            readPopupCount = PolarisTaskModel.inactiveToastNum.value
        }
        if (readPopupCount < 3) {
            PolarisViewHelper.showInactiveToast()
            readPopupCount++
            PolarisTaskModel.inactiveToastNum.value = readPopupCount
        }

    }

    @Synchronized
    fun init() {
        // A second call returns here at once; together with @Synchronized, the SDK is never
        // initialized twice.
        if (initialized) return

        // Runs before any task is launched, so tasks never see the cleared data.
        clearV430Data()

        // Debug mode is on for debuggable builds or the local test channel.
        val debug = AppContextHolder.getInstance().isDebuggable() || AppContextHolder.getInstance().isLocalTestChannel()
        LuckyCatApi.preInit(AppContextHolder.getInstance().getContext())
        LuckyCatApi.init(
            AppContextHolder.getInstance().getContext(),
            LuckyCatSdkConfig.LuckyCatSdkConfigBuilder()
                .setAccountConfig(LuckycatAccountConfig())
                .setAppConfig(LuckyCatAppConfig())
                .setEventListener(LuckycatEventListener())
                .setWebResourceConfig(LuckycatWebResourceConfig())
                .setLocaleProvider(LuckycatLocaleProvider())
                .setJsBridgeRegistry(LuckyCatJsBridgeRegistry())
                .setUrlConfig(LuckyCatUrlConfig())
                .setConfigManager(PolarisConfigManager())
                .setUiFactory(LuckycatUiFactory())
                .setDebug(debug)
                .build()
        )
        // Runs while initialized is still false, so any isPolarisEnabled check made during task
        // launch returns false.
        initTasks()
        // Registered before the flag is set. An account change in this window updates
        // lastAccountLogin but skips the SDK login update.
        ClassRegistry.require(AccountService::class.java, 299, 1).addListener(this)
        initialized = true
        // Notified after the flag is set, so a replayed shortcut passes the isPolarisEnabled
        // check.
        listeners.forEach {
            it.onComplete()
        }
        // This is the baseline for detecting login transitions. Until it is set, a null value
        // counts as logged out.
        lastAccountLogin = ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()
    }

    /**
     * The check fails unless Polaris is on, the user is logged in or the skip flag is set, the
     * LuckyCat page has been entered, and the region's terms gate does not block. Any failure
     * sends a timer_forbid event that lists each input.
     */
    fun canShowTimerTask(): Boolean {
        if (!AppContextHolder.getInstance().isDebuggable()) {
            AppContextHolder.getInstance().isLocalTestChannel()
        }
        val enablePolaris = isPolarisEnabled()
        val isLogin =
            PolarisTaskState.skipLoginFlag == true ||
                ClassRegistry.require(PolarisHost::class.java, 211, 2).isEnabled()
        val enterPage = if (enablePolaris) LuckyCatUtils.hasEnteredPage() else false

        val interceptByTC = isInterceptedByTC()

        if (!enablePolaris || !isLogin || !enterPage || interceptByTC) {
            sendEvent(
                StatisticEvents.ReadingTaskStatusEvent(
                    "timer_forbid",
                    "enablePolaris: $enablePolaris, isLogin: $isLogin, enterPage: $enterPage, interceptByTC: $interceptByTC"
                )
            )
        }

        return isPolarisEnabled() && isLogin && isLuckyCatActive() && !interceptByTC
    }

    /**
     * Same as canShowTimerTask but without the page-entered requirement. The login skip comes from
     * taskInfo, and a null taskInfo counts as not skipped.
     */
    fun canShowTaskToast(): Boolean {
        if (!AppContextHolder.getInstance().isDebuggable()) {
            AppContextHolder.getInstance().isLocalTestChannel()
        }
        val enablePolaris = isPolarisEnabled()
        val isLogin =
            PolarisTaskState.taskInfo?.skipLogin == true ||
                ClassRegistry.require(PolarisHost::class.java, 211, 2).isEnabled()
        val interceptByTC = isInterceptedByTC()
        if (!enablePolaris || !isLogin || interceptByTC) {
            sendEvent(
                StatisticEvents.ReadingTaskStatusEvent(
                    "timer_forbid",
                    "enablePolaris: $enablePolaris, isLogin: $isLogin, interceptByTC: $interceptByTC"
                )
            )
        }
        return isPolarisEnabled() && isLogin && !isInterceptedByTC()
    }

    /**
     * Only users in the BR region who have not accepted the terms dialog are blocked; every other
     * region passes.
     */
    private fun isInterceptedByTC(): Boolean {
        val country = RegionHelper.getRegion(AppContextHolder.getInstance().getContext())
        return country == "BR" && !obtainLocalSettings(IPolarisLocalSettings::class).brUserAcceptTCDialog
    }

    /**
     * Clears the stored polaris task data once when the recorded version code is 1230.
     */
    private fun clearV430Data() {
        if (AppInstallState.getLastVersionCode() == 1230 &&
            !obtainLocalSettings(IPolarisLocalSettings::class).clearForV430
        ) {
            PolarisTaskModel.clearLocalData()
            // Setting the flag stops the clear from running again on later launches.
            obtainLocalSettings(IPolarisLocalSettings::class).clearForV430 = true
        }
    }

    fun openPageIfEnabled(activity: Activity?) {
        if (isPolarisEnabledForUser()) {
            // Falls back to the top of the activity stack; if there is none, nothing opens.
            val finalActivity = activity
                ?: ActivityStack.getTopActivity()
            if (finalActivity != null) {
                LuckyCatApi.openHomePage(finalActivity, null)
            }
        }
    }

    /**
     * Null until the end of init. Updated on every account change, even before init.
     */
    private var lastAccountLogin: Boolean? = null

    /**
     * For example, with last false and new true after init, the SDK is told the user logged in and
     * the login request is sent. Page-stay data is reset on every change, and logging out also
     * resets it fully.
     */
    override fun onAccountStateChanged(state: AccountChangeState) {
        val lastLogin = lastAccountLogin ?: false
        val newLogin = ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()
        if (lastLogin != newLogin && initialized) {
            LuckyCatApi.setLoginState(newLogin)
            if (newLogin) {
                launchLoginRequest()
            }
        }
        stopPageStayTask()
        lastAccountLogin = newLogin
        if (!newLogin) PageStayTaskManager.reset()
    }

    /**
     * Set by openScheme while Polaris is off and cleared by ShortcutRunnable.
     */
    private var shortcutPending = false

    /**
     * Ignored without notice while Polaris is off.
     */
    fun openUrl(context: Context, url: String) {
        if (isPolarisEnabled()) {
            LuckyCatApi.openUrl(context, url)
        }
    }

    /**
     * The scheme is opened with forced open and a loading indicator. While Polaris is off, only
     * the short_cuts scheme is remembered for later; any other scheme is dropped.
     */
    fun openScheme(context: Context, scheme: String?) {
        if (isPolarisEnabled()) {
            LuckyCatApi.ensureInitialized()
            LuckyCatApi.openSchema(
                context, LuckyCatOpenSchemaBuilder()
                    .setSchema(scheme)
                    .setOpenType(2)
                    .setForceOpen(true)
                    .setShowLoading(true)
                    .build()
            )
        } else if (scheme == "short_cuts") {
            shortcutPending = true
        }
    }

    fun requireLoginThen(
        activity: Activity?,
        from: String?,
        action: LuckyCatLoginCallback?
    ) {
        // When this check passes, the callback succeeds at once on the caller's thread.
        if (ClassRegistry.require(PolarisHost::class.java, 211, 2).isEnabled()) {
            action?.onSuccess()
        } else {
            // With a null or non-FragmentActivity, this returns without calling either callback.
            if (activity !is FragmentActivity) return
            CoroutineScope(ThreadPools.main()).launch {
                val service = ClassRegistry.require(AccountLoginHelper2::class.java, 294, 2)
                val result = service.login(
                    activity,
                    if (from?.isNotBlank() == true) from else "z_lucky_cat",
                    "red_packet"
                ).await()
                if (result) {
                    action?.onSuccess()
                } else {
                    action?.onFail(-1, "login failed")
                }
            }
        }
    }

    /**
     * Falls back to the application context when no activity is on the stack. It calls openScheme
     * again, which opens the scheme now that Polaris is enabled, and then clears the pending flag.
     */
    private object ShortcutRunnable : Runnable {
        override fun run() {
            val finalActivity = ActivityStack.getTopActivity() ?: AppContextHolder.getInstance().getContext()
            openScheme(
                finalActivity,
                "short_cuts"
            )
            shortcutPending = false
        }
    }
}

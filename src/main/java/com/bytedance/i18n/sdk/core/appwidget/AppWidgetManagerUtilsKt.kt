/*
 * Pins home-screen app widgets through AppWidgetManager and reports each outcome as a short string
 * code, and offers helpers that catch AppWidgetManager RuntimeExceptions and return empty results
 * instead. Both pin entry points resolve a widget name and ComponentName, then call the general
 * async function. That function registers a one-off receiver for a unique action, asks the
 * launcher to pin, and completes a shared CompletableDeferred from whichever finishes first: the
 * receiver, activity destroy, an immediate failure, or a check 500 ms later. An AtomicBoolean
 * makes the receiver unregister at most once, and an everOnPause flag records whether the activity
 * was ever paused.
 */
package com.bytedance.i18n.sdk.core.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.bytedance.i18n.sdk.core.appwidget.event.AppWidgetEvents
import com.bytedance.i18n.sdk.core.appwidget.internal.AppWidgetPinSuccessReceiver
import com.bytedance.i18n.sdk.core.appwidget.pin.PinTracker
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.sysoptimizer.ReceiverRegisterLancet
import com.ss.android.buzz.event.sendEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses the component's short class name as the widget name reported in events.
 */
@Suppress("unused")
public fun ComponentActivity.requestPinAppWidgetAsync(
    componentName: ComponentName,
    position: String
): Deferred<String> {
    return requestPinAppWidgetAsync(
        { getShortClassSimpleName(componentName) },
        { componentName },
        position
    )
}

/**
 * The component is looked up among this package's installed providers by short class name, so an
 * unknown name yields "not_found".
 */
@Suppress("unused")
public fun ComponentActivity.requestPinAppWidgetByName(
    widgetName: String,
    position: String
): Deferred<String> {
    return requestPinAppWidgetAsync(
        { widgetName },
        { findProviderComponent(this, it, widgetName) },
        position
    )
}

/**
 * Possible results are "not_support", "system_error", "not_found", "not_foreground", "success",
 * "host_act_destroy", "sys_not_respond" and "user_cancel". The body runs on the background pool
 * inside lifecycleScope.
 */
public fun ComponentActivity.requestPinAppWidgetAsync(
    provideWidgetName: (appWidgetManager: AppWidgetManager) -> String,
    provideComponentName: (appWidgetManager: AppWidgetManager) -> ComponentName?,
    position: String
): Deferred<String> = lifecycleScope.async(ThreadPools.background()) {
    var result: String? = "system_error"
    if (SDK_INT < Build.VERSION_CODES.O) {
        return@async "not_support"
    }
    val activity = this@requestPinAppWidgetAsync
    val appWidgetManager = AppWidgetManager.getInstance(activity)
        ?: return@async "system_error"
    val componentName = provideComponentName(appWidgetManager) ?: return@async "not_found"
    val widgetShortName = provideWidgetName(appWidgetManager)
    // The timestamp makes each request's action and filter distinct, e.g. position "home" gives
    // "com.bytedance.i18n.widget.added.home.<millis>", so an older receiver cannot complete this
    // request.
    val uniqueAction = "com.bytedance.i18n.widget.added.$position.${System.currentTimeMillis()}"
    var everOnPause = false
    // The system sends this broadcast when the pin succeeds; FLAG_MUTABLE lets the system fill
    // extras into it when sending.
    val pendingIntent = PendingIntent.getBroadcast(
        activity,
        45,
        Intent(uniqueAction).putExtra("addWidgetPosition", position),
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    val deferredResult = CompletableDeferred<String>()
    // Set to true only after registration succeeds; compareAndSet(true, false) lets the receiver,
    // onDestroy and setResult race without unregistering twice.
    val hasRegisterReceiver = AtomicBoolean(false)
    val successReceiver = object : AppWidgetPinSuccessReceiver(componentName, position) {
        override fun onReceive(ctx: Context, intent: Intent) {
            super.onReceive(ctx, intent)
            // complete is ignored once the deferred is already completed, so the first outcome
            // wins.
            deferredResult.complete("success")
            if (hasRegisterReceiver.compareAndSet(true, false)) {
                ReceiverRegisterLancet.loge(this, false)
                activity.unregisterReceiver(this)
            }
        }
    }
    val filter = IntentFilter(uniqueAction)
    val stateChange = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            // Read later to tell a user cancel apart from a system that never showed a response.
            everOnPause = true
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // A result already exists, so the observer only detaches and no bad case is reported.
            if (deferredResult.isCompleted) {
                owner.lifecycle.removeObserver(this)
                return
            }
            sendEvent(
                AppWidgetEvents.PinBadCaseEvent(
                    widgetShortName,
                    position,
                    "host_act_destroy",
                    everOnPause
                )
            )

            if (hasRegisterReceiver.compareAndSet(true, false)) {
                ReceiverRegisterLancet.loge(successReceiver, false)
                activity.unregisterReceiver(successReceiver)
            }
            owner.lifecycle.removeObserver(this)
            // The receiver is gone at this point, so this is the final result for the request.
            deferredResult.complete("host_act_destroy")
        }
    }

    /**
     * 设置返回结果. 并根据结果上报 badcase.
     * */
    suspend fun setResult(success: String, badCase: String?) = withContext(ThreadPools.main()) {
        if (hasRegisterReceiver.compareAndSet(true, false)) {
            ReceiverRegisterLancet.loge(successReceiver, false)
            activity.unregisterReceiver(successReceiver)
        }
        activity.lifecycle.removeObserver(stateChange)
        if (badCase != null) {
            sendEvent(
                AppWidgetEvents.PinBadCaseEvent(
                    widgetShortName,
                    position,
                    badCase,
                    everOnPause
                )
            )
        }
        deferredResult.complete(success)
    }

    // The observer and receiver are registered before the pin request, so a fast callback is not
    // missed.
    withContext(ThreadPools.main()) {
        activity.lifecycle.addObserver(stateChange)
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix()
        }
        try {
            if (ReceiverRegisterCrashOptimizer.doRegisterHandler()) {
                ReceiverRegisterLancet.initHandler()
                activity.registerReceiver(
                    successReceiver,
                    filter,
                    null,
                    ReceiverRegisterLancet.sReceiverHandler
                )
            } else {
                activity.registerReceiver(successReceiver, filter)
            }
        } catch (e: Exception) {
            if (!ReceiverRegisterCrashOptimizer.fixedOpen()) {
                throw e
            }
            ReceiverRegisterCrashOptimizer.registerReceiver(successReceiver, filter)
        }
        // If registration threw and was rethrown, this line is skipped and the Deferred fails with
        // that exception.
        hasRegisterReceiver.set(true)
    }
    // null means the request was accepted and the outcome is still pending.
    result = try {
        if (!appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent)) {
            "not_support"
        } else {
            null
        }
    } catch (e: IllegalStateException) {
        BaseAppWidgetProvider.onAppWidgetManagerError()
        LogUtils.logException(CoreUtils.logger, e, true)
        "not_foreground"
    } catch (e: RuntimeException) {
        BaseAppWidgetProvider.onAppWidgetManagerError()
        LogUtils.logException(CoreUtils.logger, e, true)
        "system_error"
    }
    if (result != null) {
        // The code doubles as the bad case, so every immediate failure is also reported as an
        // event.
        setResult(result, result)
    } else {
        PinTracker.setPendingPin(componentName, position)
        // 500ms 后仍无结果时, 根据固定记录和页面状态判定结果
        activity.lifecycleScope.launch(ThreadPools.background()) {
            // After 500 ms with no callback: a recent confirmation gives "success" with bad case
            // "auto_pin_no_callback". If the activity is still resumed, the result is
            // "sys_not_respond". Otherwise it waits for resume: a pause seen earlier means
            // "user_cancel" with no event, and no pause means
            // "sys_not_respond"/"paused_status_error".
            delay(500)
            if (deferredResult.isCompleted) return@launch
            when {
                PinTracker.isRecentConfirmed(componentName, position) -> {
                    setResult("success", "auto_pin_no_callback")
                }
                activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> {
                    setResult("sys_not_respond", "sys_not_respond")
                }
                else -> activity.lifecycle.whenResumed {
                    if (deferredResult.isCompleted) return@whenResumed
                    if (everOnPause) {
                        setResult("user_cancel", null)
                    } else {
                        setResult("sys_not_respond", "paused_status_error")
                    }
                }
            }
        }
    }
    // Suspends until one path completes; onDestroy guarantees completion if the activity dies
    // first.
    deferredResult.await()
}

public fun AppWidgetManager.isRequestPinAppWidgetSupportedSafely(): Boolean {
    try {
        // && short-circuits, so the property, which needs API 26, is never read on older devices.
        return SDK_INT >= Build.VERSION_CODES.O && this.isRequestPinAppWidgetSupported
    } catch (e: RuntimeException) {
        LogUtils.logException(CoreUtils.logger, e, true)
        return false
    }
}

public fun AppWidgetManager.getAppWidgetIdsSafely(componentName: ComponentName): IntArray {
    return try {
        // An empty array on failure makes callers treat the provider as having no widgets.
        getAppWidgetIds(componentName)
    } catch (e: RuntimeException) {
        LogUtils.logException(CoreUtils.logger, e, true)
        IntArray(0)
    }
}

/**
 * 获取非包名的类名. 比如 a.b.c 仅获取 c
 * */
public fun getSimpleClassName(className: String): String {
    // A name without a dot is returned whole, e.g. "c" gives "c".
    return className.substringAfterLast(".")
}

/**
 * 获取[ComponentName] 类名的非包名的简短类
 *
 * 比如 a/b.c 仅获取 c
 * */
public fun getShortClassSimpleName(componentName: ComponentName): String {
    // shortClassName may begin with ".", e.g. ".widget.Foo" gives "Foo".
    return getSimpleClassName(componentName.shortClassName)
}

/**
 * 获取所有桌面主程序内已添加的 Widget 简单名称
 * */
public fun Context.getPinnedWidgetList(): List<String> {
    // A provider counts as pinned when it has at least one widget ID.
    val appWidgetManager = AppWidgetManager.getInstance(this)
    return try {
        appWidgetManager.getInstalledProvidersForPackageSafely(packageName)
            .asSequence()
            .map {
                it.provider
            }.filter {
                appWidgetManager.getAppWidgetIdsSafely(it).isNotEmpty()
            }.map {
                getShortClassSimpleName(it)
            }.toList()
    } catch (e: RuntimeException) {
        BaseAppWidgetProvider.onAppWidgetManagerError()
        LogUtils.logException(CoreUtils.logger, e, true)
        listOf()
    }
}

/**
 * 对 [AppWidgetManager.getInstalledProvidersForPackage] 进行封装. 支持低版本.
 * */
public fun AppWidgetManager.getInstalledProvidersForPackageSafely(packageName: String): List<AppWidgetProviderInfo> {
    // On API 26 and later a null profile is passed; on older versions every installed provider is
    // filtered by package name.
    return if (SDK_INT >= Build.VERSION_CODES.O) {
        @Suppress("NewApi", "DEPRECATION")
        getInstalledProvidersForPackage(packageName, null)
    } else {
        installedProviders.filter {
            it.provider.packageName == packageName
        }
    }
}

public fun Context.getWidgetUpdateBroadcastIntent(
    componentProvider: (() -> ComponentName?)?,
    reason: String
): Intent =
    Intent("com.byted.i18n.helo.widget.refresh_widget").apply {
        `package` = packageName
        // The component is set only when a provider function is given and it returns non-null;
        // otherwise the broadcast targets the package only.
        componentProvider?.invoke()?.let {
            component = it
        }
        putExtra("refresh_by", reason)
    }

@Suppress("unused")
public fun Context.getWidgetUpdateBroadcastIntent(
    componentName: ComponentName,
    reason: String
): Intent {
    return getWidgetUpdateBroadcastIntent({ componentName }, reason)
}

public fun findProviderComponent(
    context: Context,
    widgetManager: AppWidgetManager,
    widgetName: String
): ComponentName? {
    val widgetProviders = try {
        widgetManager.installedProviders
    } catch (e: RuntimeException) {
        BaseAppWidgetProvider.onAppWidgetManagerError()
        LogUtils.logException(CoreUtils.logger, e, true)
        listOf()
    }
    // Returns the first provider matching both this package and the short class name, or null when
    // none matches or listing failed.
    return widgetProviders.filterNotNull().firstOrNull {
        it.provider.packageName == context.packageName && getShortClassSimpleName(it.provider) == widgetName
    }?.provider
}

/*
 * Works out, once per process, whether this is the first launch or a version change, and exposes
 * install facts from local settings and the package manager. Initialising the object runs
 * checkVersionChange. It reads the stored compare version and marks a first launch when that is 0.
 * When the stored version differs from the configured one, it sets migrating and, in a coroutine,
 * stores the old and new codes and notifies each AppVersionChangeListener. isFreshInstall and
 * firstFrameLaunch reflect what was read at that moment.
 */
package com.bytedance.i18n.sdk.app_install

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.bytedance.common.utility.reflect.Reflect
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.app_install.settings.IAppInstallLocalSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object AppInstallState {

    /**
     * Set by the first checkVersionChange call, so the body runs only once even if it is called
     * again.
     */
    val initialized = AtomicBoolean(false)
    var migrating = false
    var cachedVersionCode = -1
    var firstFrameLaunch = false

    init {
        checkVersionChange()
    }

    /**
     * True only when the first install time equals the last update time, meaning nothing was
     * installed over it; any exception, such as a missing package, yields false.
     */
    fun isNotUpdated(): Boolean {
        val installConfig = ClassRegistry.require(AppInstallConfig::class.java, 716, 1)
        return try {
            val packageInfo = getPackageInfoSafely(installConfig.getContext().packageManager, installConfig.getPackageName(), 0)
            packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        } catch (e: Exception) {
            false
        }
    }

    fun isFreshInstall(): Boolean {
        // A stored compare version of 0 is what checkVersionChange treats as a first launch.
        return cachedVersionCode == 0
    }

    fun getFirstLaunchTime(): Long {
        return obtainLocalSettings(IAppInstallLocalSettings::class).getFirstLaunchTime()
    }

    fun getLastVersionCode(): Int {
        return obtainLocalSettings(IAppInstallLocalSettings::class).getLastVersionCode()
    }

    /**
     * Writes only the stored flag; the firstFrameLaunch field keeps the value read at
     * initialisation.
     */
    fun updateFirstFrameLaunch(firstFrameLaunch: Boolean) {
        obtainLocalSettings(IAppInstallLocalSettings::class).setIsFirstFrameLaunch(firstFrameLaunch)
    }

    /**
     * On Android R and above, waits for the WebView provider before querying the WebView package.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfoSafely(
            manager: PackageManager, packageName: String, flag: Int): PackageInfo {
        // The package name match ignores case. If the reflective wait fails, the error is reported
        // without rethrowing and the lookup below still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && "com.google.android.webview".equals(packageName, true)) {
            try {
                Reflect.on("android.webkit.WebViewFactory").call("getUpdateService")
                        .let { Reflect.on(it.get<Any>()).call("waitForAndGetProvider") }
                        .get<Any>()
            } catch (e: Exception) {
                CoreUtils.exceptionReporter.report(e, false, "waitForAndGetProvider")
            }
        }
        return manager.getPackageInfo(packageName, flag)
    }

    private fun checkVersionChange() {
        if (!initialized.getAndSet(true)) {
            val appInstallSp = obtainLocalSettings(IAppInstallLocalSettings::class)
            cachedVersionCode = appInstallSp.getVersionCodeForCompare()
            firstFrameLaunch = appInstallSp.getIsFirstFrameLaunch()
            if (cachedVersionCode == 0) {
                appInstallSp.setFirstLaunchTime(System.currentTimeMillis())
                appInstallSp.setIsFirstFrameLaunch(true)
                firstFrameLaunch = true
            }
            val installConfig = ClassRegistry.require(AppInstallConfig::class.java, 716, 1)
            val newVersionCode = installConfig.getVersionCode()
            // Same version: there is nothing to migrate, and migrating is left unchanged.
            if (cachedVersionCode == newVersionCode) {
                return
            }
            migrating = true
            // The writes and notifications run later, on the configured context. For example, a
            // stored 0 and config 100 give listeners (0, 100), save 0 as the last version and save
            // 100 for the next comparison.
            CoroutineScope(installConfig.getCoroutineContext()).launch {
                appInstallSp.setLastVersionCode(cachedVersionCode)
                appInstallSp.setVersionCodeForCompare(newVersionCode)
                ClassRegistry.iterator(AppVersionChangeListener::class.java, 571, 1).forEach {
                    it.onVersionChanged(cachedVersionCode, newVersionCode)
                }
            }
        }
    }
}

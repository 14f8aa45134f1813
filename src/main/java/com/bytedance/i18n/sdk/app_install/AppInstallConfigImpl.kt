package com.bytedance.i18n.sdk.app_install

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * The app's install config: its own package, with the version code read from the package manager.
 */
@ServiceBinding(AppInstallConfig::class)
class AppInstallConfigImpl : AppInstallConfig {
    override fun getContext(): Context = CoreUtils.application

    override fun getPackageName(): String = getContext().packageName

    @Suppress("DEPRECATION")
    override fun getVersionCode(): Int =
        AppInstallState.getPackageInfoSafely(getContext().packageManager, getPackageName(), 0).versionCode

    override fun getCoroutineContext(): CoroutineContext = Dispatchers.IO
}

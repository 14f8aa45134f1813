package com.bytedance.i18n.sdk.app_install

import android.content.Context
import kotlin.coroutines.CoroutineContext

/**
 * What AppInstallState needs from the app: its context, package, current version code, and the
 * context that version-change work runs on.
 */
interface AppInstallConfig {
    fun getContext(): Context

    fun getPackageName(): String

    fun getVersionCode(): Int

    fun getCoroutineContext(): CoroutineContext
}

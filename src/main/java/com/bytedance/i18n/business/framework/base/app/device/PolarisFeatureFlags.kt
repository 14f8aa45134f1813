package com.bytedance.i18n.business.framework.base.app.device

import android.app.ActivityManager
import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * What the device is, as far as the app's features care, and the build's feature switches.
 */
object PolarisFeatureFlags {
    /** An Android Go (low-RAM) device. */
    @JvmField
    val IS_ANDROID_GO: Boolean =
        (AppContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .isLowRamDevice

    /** Low-RAM devices don't preload the main page's parts. */
    @JvmField
    val isPreloadDisabled: Boolean = IS_ANDROID_GO

    // The build's switches that other parts read; all are off in this build.
    @JvmField val DEBUG_LOG_ENABLED: Boolean = AppContextHolder.getInstance().isDebug()
    @JvmField val disableBootReceiver: Boolean = false
    @JvmField val disableItemPrefetch: Boolean = false
    @JvmField val INSTALL_DEFAULT_SILENT_FEATURES_Y: Boolean = false
    @JvmField val hidePraise: Boolean = false
    @JvmField val showRawCategory: Boolean = false
    @JvmField val enableActivityEntrance: Boolean = false
    @JvmField val USE_FIXED_CATEGORIES: Boolean = false
    @JvmField val enabled: Boolean = false
    @JvmField val forcePolarisEnabled: Boolean = false
    @JvmField val disableSubLanguageCard: Boolean = false
    @JvmField val enableIndexedParams: Boolean = false

    /** The Gecko channel that the Lynx templates come in. */
    const val GECKO_CHANNEL: String = "lynx"

    /** The access key that the app's resources are kept under, on the updater's server and on the device. */
    const val GECKO_ACCESS_KEY: String = "app_resources"

    /** The layer manager checks that each layer it shows has its config from the server. */
    @JvmField val featureEnabled: Boolean = true

    /** No extra login parameters are configured. */
    @JvmField val extraParamsJson: String = ""

    /** The paths of the sign-in and token requests, on the app's server. */
    @JvmField val authUrl: String = "/auth/login"
    @JvmField val tokenUrl: String = "/auth/token"

    /** No Instagram client is configured. */
    @JvmField val INSTAGRAM_CLIENT_ID: String = ""

    /** The folder, on external storage, that the app's own files (logs) go in. */
    @JvmField val APP_DIR_NAME: String = AppContextHolder.getInstance().getPackageName()
}

package com.bytedance.i18n.business.framework.legacy.service.config

import android.app.Application
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.sdk.context.AppContextHolder

/** The running application, as the app's start tasks reach it. */
object ArticleBaseBuildConfig {
    @JvmStatic
    val sApplication: Application
        get() = AppContextHolder.getInstance().getApplication()

    /** The resource updater's access key, as PolarisFeatureFlags gives it. */
    const val GECKO_ACCESS_KEY: String = PolarisFeatureFlags.GECKO_ACCESS_KEY
}

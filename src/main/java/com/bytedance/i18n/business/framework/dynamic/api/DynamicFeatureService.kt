package com.bytedance.i18n.business.framework.dynamic.api

import android.content.Context

/**
 * Installs the app's dynamic features.
 */
interface DynamicFeatureService {
    fun init(appContext: Context)

    fun installDefaultFeaturesAfterBoot(fromWhere: String)
}

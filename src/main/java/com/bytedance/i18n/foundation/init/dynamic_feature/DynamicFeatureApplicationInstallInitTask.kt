/*
 * An init task that, when the init framework runs it, looks up the bound DynamicFeatureService
 * through ClassRegistry and starts it with the Application that AppContextHolder holds.
 */
package com.bytedance.i18n.foundation.init.dynamic_feature

import com.bytedance.i18n.business.framework.dynamic.api.DynamicFeatureService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.lego.init.model.InitTask

/**
 * Sets up the dynamic feature installer for the application.
 */
class DynamicFeatureApplicationInstallInitTask : InitTask() {
    override fun run() {
        ClassRegistry.require(DynamicFeatureService::class.java).init(AppContextHolder.getInstance().getApplication())
    }
}

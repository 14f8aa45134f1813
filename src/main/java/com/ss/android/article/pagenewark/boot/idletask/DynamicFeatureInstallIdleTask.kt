package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.i18n.business.framework.dynamic.api.DynamicFeatureService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.lego.init.model.BaseInitTask

/**
 * Installs the default dynamic features once the app is idle after launch.
 */
class DynamicFeatureInstallIdleTask : BaseInitTask() {
    override fun run() {
        ClassRegistry.require(DynamicFeatureService::class.java).installDefaultFeaturesAfterBoot("idle")
    }
}

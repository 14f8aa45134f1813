package com.ss.android.article.ugc.service

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.commons.dynamic.installer.DynamicInstaller

/**
 * What the posting plug-in (the "ugc_vemaker" dynamic feature) offers.
 */
interface UgcPluginService {
    /** Whether the plug-in shows its bubble guide, so that a challenge is shot rather than picked. */
    fun isBubbleGuideSupported(): Boolean
}

@ServiceBinding(UgcPluginService::class)
class UgcPluginServiceImpl : UgcPluginService {
    override fun isBubbleGuideSupported(): Boolean =
        DynamicInstaller.isFeatureInstalledWithDependencies("ugc_vemaker")
}

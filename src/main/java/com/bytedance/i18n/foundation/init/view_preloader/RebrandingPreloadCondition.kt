package com.bytedance.i18n.foundation.init.view_preloader

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.regiongate.BuzzSettingsKey

/** The rebranded preload files are read while the region's rebranding is on. */
@ServiceBinding(ViewPreloadCondition::class)
class RebrandingPreloadCondition : ViewPreloadCondition {
    override fun isEnabled(): Boolean = ClassRegistry.require(BuzzSettingsKey::class.java).isRebrandingEnabled()
}

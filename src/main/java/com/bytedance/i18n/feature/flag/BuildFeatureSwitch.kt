package com.bytedance.i18n.feature.flag

import com.bytedance.i18n.di.ServiceBinding

/** This build carries the notification center and its entrance. */
@ServiceBinding(FeatureSwitch::class)
class BuildFeatureSwitch : FeatureSwitch {
    override fun notificationEnabled(): Boolean = true

    override fun featureEnabled(): Boolean = true
}

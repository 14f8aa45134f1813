package com.bytedance.i18n.feature.flag

/** Which features this build carries; a feature shows only where its server config turns it on too. */
interface FeatureSwitch {
    fun notificationEnabled(): Boolean

    fun featureEnabled(): Boolean
}

object FeatureSwitchHelper {
    /** A feature is on when the build carries it and its config enables it. */
    @JvmStatic
    fun resolve(featureFlag: Boolean, configEnabled: Boolean): Boolean = featureFlag && configEnabled
}

package com.bytedance.i18n.sdk.core.utils.feature

/** A feature switch that the build sets. */
class FeatureFlag(val enabled: Boolean) {
    fun isEnabled() = enabled
}

fun isFeatureEnabled(flag: FeatureFlag): Boolean = flag.enabled

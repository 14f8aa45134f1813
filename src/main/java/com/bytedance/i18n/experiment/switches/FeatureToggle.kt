package com.bytedance.i18n.experiment.switches

/**
 * Decides a feature flag: a local switch that is set wins, else the server's value.
 */
object FeatureToggle {
    fun resolve(localSwitch: Boolean?, serverValue: Boolean): Boolean = localSwitch ?: serverValue
}

package com.bytedance.i18n.business.framework.dynamic.feature

/**
 * A module's dynamic features to handle after boot: installed at once, installed later, or legacy
 * ones to uninstall. A null list adds nothing.
 */
interface DynamicFeatureProvider {
    fun defaultSilentInstallFeatures(): List<String>?

    fun deferredInstallFeatures(): List<String>?

    fun uninstallLegacyFeatures(): List<String>?
}

package com.bytedance.i18n.business.polaris.core.api.config

/** The reward tasks' switches that other modules read. */
interface PolarisFeatureService {
    /** Whether the logout goes through the account SDK rather than the app's own request. */
    fun useSdkLogout(): Boolean
}

package com.ss.android.application.settings

import com.bytedance.i18n.network.NetworkApiHolder

/** Addresses of the app server's pages that the settings give. */
object AppSettingsCenter {
    /** The report page; callers add their parameters after it with "&". */
    val reportBaseUrl: String
        get() = NetworkApiHolder.buildUrl("/report/?from=app")
}

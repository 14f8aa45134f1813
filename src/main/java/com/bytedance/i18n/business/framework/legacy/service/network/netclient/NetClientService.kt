package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import android.content.Context

/** The app's network client: its start, and the common parameters that requests carry. */
interface NetClientService {
    fun init(context: Context)

    /** The URL with the app's common parameters added, where it does not carry them yet. */
    fun addCommonParams(url: String): String
}

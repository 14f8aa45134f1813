package com.ss.android.framework.hybird.policy

import android.net.Uri

/** Whether a page may go on loading while its browser is in the background: only pages off the network may. */
object BackgroundLoadPolicy {
    private val LOCAL_SCHEMES = setOf("file", "about", "data")

    @JvmStatic
    fun isAllowed(url: String?): Boolean = url != null && Uri.parse(url).scheme in LOCAL_SCHEMES
}

package com.ss.android.buzz

import android.net.Uri
import com.bytedance.i18n.network.NetworkApiHolder

/** Whether an address belongs to the app's own server or its subdomains, so that the app may hand it its cookies. */
object BuzzUrlChecker {
    fun isTrustedUrl(uri: Uri?): Boolean {
        val host = uri?.host ?: return false
        val own = Uri.parse(NetworkApiHolder.getApiHost()).host ?: return false
        return host == own || host.endsWith(".$own")
    }
}

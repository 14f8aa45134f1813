package com.bytedance.i18n.sdk.core.section.resource

import android.content.Context

/**
 * Returns the full resource name, or an empty string when the lookup throws.
 */
fun Int.getResourceName2(context: Context): String {
    try {
        return context.resources.getResourceName(this)
    } catch (ex: Exception) {
        // unknown resource ids fall back to an empty name
    }
    return ""
}

package com.bytedance.i18n.sdk.core.utils.common

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.sdk.core.utils.CoreUtils

/** Intents and pending-intent flags as the notification code needs them. */
object IntentUtils {
    /** Adds the mutability flag that Android 12 and up require. */
    @JvmStatic fun fixFlags(flags: Int): Int = CoreUtils.PendingIntentHelper.compatFlags(flags)

    /** The intent that starts the package's launcher activity, or null where it has none. */
    @JvmStatic
    fun getLaunchIntent(context: Context, packageName: String): Intent? =
        context.packageManager.getLaunchIntentForPackage(packageName)
}

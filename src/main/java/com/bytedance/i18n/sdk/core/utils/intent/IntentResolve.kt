package com.bytedance.i18n.sdk.core.utils.intent

import android.content.Intent
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Whether an activity on the device handles this intent. */
fun Intent.isResolvable(): Boolean =
    resolveActivity(AppContextHolder.getInstance().getContext().packageManager) != null

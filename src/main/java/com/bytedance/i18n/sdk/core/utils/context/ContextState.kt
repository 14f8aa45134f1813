package com.bytedance.i18n.sdk.core.utils.context

import android.content.Context

/** Whether the context is an activity that is destroyed, as [isDestroyed] tells. */
fun Context.isContextDestroyed(): Boolean = isDestroyed

package com.bytedance.i18n.sdk.core.utils.env

import com.bytedance.i18n.sdk.context.AppContextHolder

/** What the running build is. */
object BuildEnv {
    fun isDebug(): Boolean = AppContextHolder.getInstance().isDebug()
}

package com.bytedance.i18n.business.framework.legacy.service.env

import com.bytedance.i18n.sdk.context.AppContextHolder

/** What kind of build runs: a release, or an in-house test build. */
object AppEnv {
    @JvmField
    val IS_RELEASE: Boolean = !AppContextHolder.getInstance().isDebug()

    @JvmField
    val IS_INHOUSE: Boolean = AppContextHolder.getInstance().isLocalTest()
}

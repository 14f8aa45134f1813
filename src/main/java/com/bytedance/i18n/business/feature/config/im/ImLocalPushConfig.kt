package com.bytedance.i18n.business.feature.config.im

/** Whether IM messages that arrive while the app runs are shown as notifications. */
interface ImLocalPushConfig {
    fun isEnabled(): Boolean
}

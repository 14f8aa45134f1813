package com.bytedance.i18n.business.push.config.api.settings

/**
 * Which push reports are sent.
 */
interface PushReportSettings {
    /** Whether a push that came through the frontier is reported with its payload. */
    fun isPayloadReportEnabled(): Boolean
}

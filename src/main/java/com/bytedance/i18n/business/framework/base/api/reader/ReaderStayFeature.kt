package com.bytedance.i18n.business.framework.base.api.reader

/**
 * Switches of the reader-stay experiment, which keeps readers longer in the feed and the
 * immersive page. Bound with ServiceBinding; ReaderStayFeatureImpl is the build's binding.
 */
interface ReaderStayFeature {
    fun isEnabled(): Boolean

    fun enableRebranding(): Boolean

    fun topicPreloadCount(): Int

    fun isLogEncryptEnabled(): Boolean

    fun getApmDebugConfig(): String

    fun getPlayerType(): Int

    fun forceFullStay(): Boolean

    fun payloadEnabled(): Boolean

    fun measureOptEnabled(): Boolean

    fun isHardwareDecodeForced(): Boolean

    fun shouldAutoDownload(): Boolean
}

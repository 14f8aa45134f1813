package com.bytedance.i18n.business.framework.base.api.reader

import com.bytedance.i18n.di.ServiceBinding

/**
 * The reader-stay experiment as this build runs it: not joined, so every switch is off, no topic
 * is preloaded ahead and the player type is the default one, 1.
 */
@ServiceBinding(ReaderStayFeature::class)
class ReaderStayFeatureImpl : ReaderStayFeature {
    override fun isEnabled(): Boolean = false

    override fun enableRebranding(): Boolean = isEnabled()

    override fun topicPreloadCount(): Int = 0

    override fun isLogEncryptEnabled(): Boolean = isEnabled()

    override fun getApmDebugConfig(): String = "reader_stay enabled=${isEnabled()}"

    override fun getPlayerType(): Int = 1

    override fun forceFullStay(): Boolean = isEnabled()

    override fun payloadEnabled(): Boolean = isEnabled()

    override fun measureOptEnabled(): Boolean = isEnabled()

    override fun isHardwareDecodeForced(): Boolean = isEnabled()

    override fun shouldAutoDownload(): Boolean = isEnabled()
}

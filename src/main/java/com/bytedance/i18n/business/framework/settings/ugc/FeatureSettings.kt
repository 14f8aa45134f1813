package com.bytedance.i18n.business.framework.settings.ugc

import com.bytedance.i18n.di.ServiceBinding

/** Which actions an upload card's action dialog offers beside retry. */
interface FeatureSettings {
    fun isUploadCardDiscardEnabled(): Boolean

    fun isUploadCardFeedbackEnabled(): Boolean
}

/** These flags have no server value here and keep their default, off. */
@ServiceBinding(FeatureSettings::class)
class DefaultFeatureSettings : FeatureSettings {
    override fun isUploadCardDiscardEnabled() = false

    override fun isUploadCardFeedbackEnabled() = false
}

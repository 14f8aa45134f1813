package com.ss.android.buzz.experiment

import com.bytedance.i18n.di.ServiceBinding

/** The experiment switches that the immersive guides are gated on. */
interface GuideExperimentConfig {
    fun isGuideEnabled(): Boolean

    fun isDoubleTapLikeEnabled(): Boolean
}

/** No experiment is running here, so the gated guides stay off. */
@ServiceBinding(GuideExperimentConfig::class)
class GuideExperimentConfigImpl : GuideExperimentConfig {
    override fun isGuideEnabled(): Boolean = false

    override fun isDoubleTapLikeEnabled(): Boolean = false
}

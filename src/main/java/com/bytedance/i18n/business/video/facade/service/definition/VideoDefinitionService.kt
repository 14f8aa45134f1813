package com.bytedance.i18n.business.video.facade.service.definition

import com.bytedance.i18n.di.ServiceBinding

/** The video definitions that the user may pick among. */
interface VideoDefinitionService {
    /** Whether the settings offer the video quality page. */
    fun isQualitySettingEnabled(): Boolean

    /** Whether HDR videos may be decoded as HDR. */
    fun getDecoderType(): Boolean
}

/** The video quality page is in this build, so the settings offer it. */
@ServiceBinding(VideoDefinitionService::class)
class VideoDefinitionServiceImpl : VideoDefinitionService {
    override fun isQualitySettingEnabled(): Boolean = true

    /** This build has no HDR decoder: HDR videos play as plain ones. */
    override fun getDecoderType(): Boolean = false
}

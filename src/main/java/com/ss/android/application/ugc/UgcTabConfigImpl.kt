package com.ss.android.application.ugc

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.settings.UgcSettings

/**
 * The tabs of a build without the video editor module: text (1), poll (2), and pictures (3) and
 * video (4) or, where the gallery is on, the gallery (7) in their place.
 */
@ServiceBinding(UgcTabConfig::class)
class UgcTabConfigImpl : UgcTabConfig {
    override fun getTabTypes(): List<Int> = if (UgcSettings.isGalleryEnabled) listOf(1, 2, 7) else listOf(1, 2, 3, 4)
}

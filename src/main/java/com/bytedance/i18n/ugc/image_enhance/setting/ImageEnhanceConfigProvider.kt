/*
 * Exposes non-null image enhancement limits by reading the current settings on every access and
 * replacing any null field with the same default that ImageEnhanceConfig declares.
 */
package com.bytedance.i18n.ugc.image_enhance.setting

import com.bytedance.i18n.common.settings.SettingsProvider

object ImageEnhanceConfigProvider {

    /**
     * Nothing is cached here: each property read calls SettingsProvider again, so changed settings
     * show up on the next read.
     */
    private val imageEnhanceConfig: ImageEnhanceConfig
        get() = SettingsProvider.obtainSettings(IImageEnhanceSettings::class).imageEnhanceConfig

    val minInputImageWidth: Int
        get() = imageEnhanceConfig.minInputImageWidth ?: 50

    val maxInputImageWidth: Int
        get() = imageEnhanceConfig.maxInputImageWidth ?: 2128

    val minInputImageHeight: Int
        get() = imageEnhanceConfig.minInputImageHeight ?: 50

    val maxInputImageHeight: Int
        get() = imageEnhanceConfig.maxInputImageHeight ?: 4046

    val superResolutionBoundary: String
        get() = imageEnhanceConfig.superResolutionBoundary ?: "540p"

    val jpegImageQuality: Int
        get() = imageEnhanceConfig.jpegImageQuality ?: 85
}

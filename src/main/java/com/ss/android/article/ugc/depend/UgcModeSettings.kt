package com.ss.android.article.ugc.depend

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings

/** The posting modes that the user chooses in the settings pages, kept in the local settings. */
object UgcModeSettings {
    val ugcUploadPhotoQuality = UploadPhotoQualitySetting

    /** The upload photo quality: one of UploadPhotoQuality's values. */
    object UploadPhotoQualitySetting {
        var value: Int
            get() = SettingsManager.obtainLocalSettings(IUgcLocalSettings::class).uploadPhotoQualityOption
            set(value) {
                SettingsManager.obtainLocalSettings(IUgcLocalSettings::class).uploadPhotoQualityOption = value
            }
    }
}

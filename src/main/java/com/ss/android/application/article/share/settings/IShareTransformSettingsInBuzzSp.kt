package com.ss.android.application.article.share.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.SettingsKey

/** Server settings of how a share's links are made. */
@SettingsKey("share_transform_settings_in_buzz_sp")
interface IShareTransformSettingsInBuzzSp : ISettings {
    /** A short link that the share already carries is used as it is, without asking for a new one. */
    val enableUseNewShortUrl: Boolean
}

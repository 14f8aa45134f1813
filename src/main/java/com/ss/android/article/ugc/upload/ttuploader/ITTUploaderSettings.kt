package com.ss.android.article.ugc.upload.ttuploader

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.SettingsKey

/**
 * The server's uploader config: hosts, user keys and the transfer settings of each media type.
 */
@SettingsKey(storageKey = "tt_uploader_settings")
interface ITTUploaderSettings : ISettings {
    fun getConfigData(): UploaderConfig.UploadConfigData?
}

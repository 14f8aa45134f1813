package com.ss.android.article.ugc.upload.ttuploader.slowboat.settings

import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import com.bytedance.news.common.settings.api.annotation.SettingsKey
import com.ss.android.article.ugc.upload.ttuploader.slowboat.UploadResultCache

/**
 * The uploader's device-side state: the upload results of recent files, kept as JSON.
 */
@SettingsKey(value = "slowboat_local_settings")
interface SlowBoatLocalSettings : ILocalSettings {
    var uploadResultCache: UploadResultCache?
}

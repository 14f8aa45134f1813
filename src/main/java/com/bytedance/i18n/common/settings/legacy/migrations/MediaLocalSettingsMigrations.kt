package com.bytedance.i18n.common.settings.legacy.migrations

/*
 * The legacy SharedPreferences files that the media and video local settings take their first
 * values from. Each reader is empty unless an old version left its file behind.
 */

/** IMediaConfigLocalSettings asks this one. */
class MediaConfigSettingsMigration : LegacyPrefsReader() {
    override val prefFileName: String = "media_config_local_settings"
}

/** IVideoLocalSettings asks this one. */
class VideoLocalSettingsMigration : LegacyPrefsReader() {
    override val prefFileName: String = "video_local_settings"
}

/** IVideoFacadeLocalSettings asks this one. */
class VideoFacadeSettingsMigration : LegacyPrefsReader() {
    override val prefFileName: String = "video_facade_local_settings"
}

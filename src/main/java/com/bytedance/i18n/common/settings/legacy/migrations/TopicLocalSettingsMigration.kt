package com.bytedance.i18n.common.settings.legacy.migrations

/** The legacy file that ITopicLocalSettings takes its first values from. */
class isActionBarReady : LegacyPrefsReader() {
    override val prefFileName: String = "topic_local_settings"
}

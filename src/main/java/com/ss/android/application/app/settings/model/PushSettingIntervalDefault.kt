package com.ss.android.application.app.settings.model

/** The push interval while the server has set none: off, every 24 hours. */
class PushSettingIntervalDefault {
    fun a(): PushSettingInterval = PushSettingInterval()
}

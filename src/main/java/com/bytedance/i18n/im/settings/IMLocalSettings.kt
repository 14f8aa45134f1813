package com.bytedance.i18n.im.settings

import com.bytedance.keva.Keva

/**
 * The messaging settings kept on this device: the push switch mirrored from the server, who may
 * message this user, and the conversations whose top bars the user closed.
 */
class IMLocalSettings private constructor() {
    private val repo: Keva = Keva.getRepo("im_local_settings")

    fun setPushSetting(enabled: Boolean) {
        repo.storeBoolean("push_setting", enabled)
    }

    /** On until the server's message notification switch says otherwise. */
    fun isPushSettingOn(): Boolean = repo.getBoolean("push_setting", true)

    /** Who may message this user, as ImPrivacySettingService names it; everyone (1) until set. */
    var privacySetting: Int
        get() = repo.getInt("privacy_setting", 1)
        set(value) = repo.storeInt("privacy_setting", value)

    var topMessageClosed: MutableSet<String>?
        get() = repo.getStringSet("top_message_closed", null)?.toMutableSet()
        set(value) = repo.storeStringSet("top_message_closed", value)

    var topFollowClosed: MutableSet<String>?
        get() = repo.getStringSet("top_follow_closed", null)?.toMutableSet()
        set(value) = repo.storeStringSet("top_follow_closed", value)

    companion object {
        private val settings by lazy { IMLocalSettings() }

        @JvmStatic
        fun getInstance(): IMLocalSettings = settings
    }
}

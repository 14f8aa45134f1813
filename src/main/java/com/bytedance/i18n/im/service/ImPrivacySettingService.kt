package com.bytedance.i18n.im.service

/**
 * Who may send this user messages: 1 everyone, 5 friends, 4 nobody.
 */
interface ImPrivacySettingService {
    fun updatePrivacySetting(setting: Int)
}

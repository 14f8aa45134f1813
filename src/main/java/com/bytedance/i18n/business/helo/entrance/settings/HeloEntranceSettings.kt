package com.bytedance.i18n.business.helo.entrance.settings

/** The app entrance's switches: whether the main page is the entrance, so that launch work prepares it. */
interface HeloEntranceSettings {
    fun isEntranceEnabled(): Boolean
}

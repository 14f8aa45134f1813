package com.ss.android.buzz.uggather.settings

/** The entrance to the avatar pendant page on the profile edit page. */
interface IPendantEntranceSettings {
    fun isEnabled(): Boolean

    fun getPageUrl(): String
}

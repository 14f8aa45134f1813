package com.ss.android.buzz.feed.settings

/** The user's choice whether feed videos play by themselves. */
interface AutoPlaySettingService {
    fun isAutoPlayEnabled(): Boolean

    fun setAutoPlayEnabled(enabled: Boolean)
}

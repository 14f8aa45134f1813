package com.ss.android.application.app.feedback.utils

import com.ss.android.framework.prefs.SettingsStore

/** When each service-satisfaction survey was last shown (ms), 0 when never. */
object FeedbackSPModel : SettingsStore() {
    override fun getPrefsName() = "feedback_sp_model"

    val onceServiceLastShowTime = LongProperty("once_service_last_show_time", 0L)

    val totalServiceLastShowTime = LongProperty("total_service_last_show_time", 0L)
}

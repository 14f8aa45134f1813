package com.bytedance.i18n.business.helo.entrance.service.event.language

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The app language was switched, from one locale to another.
 */
class LanguageChangeStatEvent(
    @SerializedName("before_language") val beforeLanguage: String,
    @SerializedName("after_language") val afterLanguage: String
) : AsyncEvent() {
    override fun getEventName() = "language_change"
}

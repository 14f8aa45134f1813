package com.bytedance.i18n.applog.versify

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The host that the app log's events are sent to for checking, as a tester sets it on the settings
 * page of a local-test build. It is kept across starts.
 */
class EventVerifier {
    private val store
        get() = AppContextHolder.getInstance().getApplication().getSharedPreferences("event_verifier", Context.MODE_PRIVATE)

    var host: String
        get() = store.getString("host", "") ?: ""
        set(value) {
            store.edit().putString("host", value).apply()
        }
}

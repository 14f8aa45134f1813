package com.ss.android.application.social.account

import org.json.JSONObject

/** What the account pages ask of the app that hosts them: here, logging their events. */
interface AccountService {
    fun logEvent(name: String, params: Map<String, Any>, extra: JSONObject?)
}

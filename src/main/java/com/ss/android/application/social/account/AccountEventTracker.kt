package com.ss.android.application.social.account

import org.json.JSONObject

/**
 * Sends an account event named tagName, carrying the given params and JSON when they are not null.
 */
interface AccountEventTracker {
    fun sendEvent(tagName: String, params: Map<String, Any>?, json: JSONObject?)
}
